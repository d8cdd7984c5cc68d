package com.normevex.connect.fragments.recentcalls;

import android.content.ContentResolver;
import android.content.Context;

import com.google.gson.Gson;

import com.normevex.connect.webservices.orchestra.OrchestraService;

import d.c.c_2;

import e.a.a_2;

/**
 * Builds a fresh view model on every get(); nothing is cached.
 */
public final class RecentCallsViewModel_Factory implements c_2<RecentCallsViewModel> {
  private final a_2<Context> contextProvider;

  private final a_2<ContentResolver> contentResolverProvider;

  private final a_2<Gson> gsonProvider;

  private final a_2<OrchestraService> orchestraApiProvider;

  public RecentCallsViewModel_Factory(a_2<Context> contextProvider,
      a_2<ContentResolver> contentResolverProvider, a_2<Gson> gsonProvider,
      a_2<OrchestraService> orchestraApiProvider) {
    this.contextProvider = contextProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.gsonProvider = gsonProvider;
    this.orchestraApiProvider = orchestraApiProvider;
  }

  /**
   * Stores the providers only; no dependency is resolved until get().
   */
  public static RecentCallsViewModel_Factory create(a_2<Context> contextProvider,
      a_2<ContentResolver> contentResolverProvider, a_2<Gson> gsonProvider,
      a_2<OrchestraService> orchestraApiProvider) {
    return new RecentCallsViewModel_Factory(contextProvider, contentResolverProvider, gsonProvider, orchestraApiProvider);
  }

  public static RecentCallsViewModel newInstance(a_2<Context> contextProvider,
      a_2<ContentResolver> contentResolverProvider, a_2<Gson> gsonProvider,
      a_2<OrchestraService> orchestraApiProvider) {
    // Resolves every provider at creation time, in the order context, content resolver, Gson,
    // service.
    return new RecentCallsViewModel(contextProvider.get(), contentResolverProvider.get(), gsonProvider.get(), orchestraApiProvider.get());
  }

  @Override
  public RecentCallsViewModel get() {
    return newInstance(contextProvider, contentResolverProvider, gsonProvider, orchestraApiProvider);
  }
}
