/*
 * Dagger factory for RecentCallsViewModel. It keeps four providers, and on each get() it resolves
 * them and builds a new view model from the context, content resolver, Gson and service. Nothing
 * is cached here, so every get() returns a new instance.
 */
package com.normevex.connect.fragments.recentcalls;

import android.content.ContentResolver;
import android.content.Context;

import com.google.gson.Gson;

import com.normevex.connect.webservices.orchestra.OrchestraService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentCallsViewModel_Factory implements Factory<RecentCallsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OrchestraService> orchestraApiProvider;

  public RecentCallsViewModel_Factory(Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider, Provider<Gson> gsonProvider,
      Provider<OrchestraService> orchestraApiProvider) {
    this.contextProvider = contextProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.gsonProvider = gsonProvider;
    this.orchestraApiProvider = orchestraApiProvider;
  }

  public static RecentCallsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider, Provider<Gson> gsonProvider,
      Provider<OrchestraService> orchestraApiProvider) {
    // create only stores the providers; nothing is resolved until get runs.
    return new RecentCallsViewModel_Factory(contextProvider, contentResolverProvider, gsonProvider, orchestraApiProvider);
  }

  public static RecentCallsViewModel newInstance(Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider, Provider<Gson> gsonProvider,
      Provider<OrchestraService> orchestraApiProvider) {
    // The providers are resolved in constructor-argument order at call time, so a provider that
    // throws stops construction before the view model is created.
    return new RecentCallsViewModel(contextProvider.get(), contentResolverProvider.get(), gsonProvider.get(), orchestraApiProvider.get());
  }

  @Override
  public RecentCallsViewModel get() {
    return newInstance(contextProvider, contentResolverProvider, gsonProvider, orchestraApiProvider);
  }
}
