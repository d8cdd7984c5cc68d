/*
 * Builds a Retrofit for Dagger with JumbleModule. It first pulls an OkHttpClient from the client
 * provider, and every get repeats both steps.
 */
package com.normevex.connect.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ApiRetrofitFactory implements Factory<Retrofit> {
  private final JumbleModule module;

  /**
   * Held as a provider, so the client is resolved only when get runs.
   */
  private final Provider<OkHttpClient> clientProvider;

  public ApiRetrofitFactory(JumbleModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static ApiRetrofitFactory create(JumbleModule module, Provider<OkHttpClient> clientProvider) {
    return new ApiRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(JumbleModule instance, OkHttpClient client) {
    // A null from createRetrofit becomes a NullPointerException here.
    return Preconditions.checkNotNull(instance.createRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit proxyProvideRetrofit(JumbleModule instance,
      Provider<OkHttpClient> clientProvider) {
    // The client is fetched before the module runs. Whatever this provider returns, new or shared,
    // is the client behind this Retrofit.
    return provideRetrofit(instance, clientProvider.get());
  }

  @Override
  public Retrofit get() {
    return proxyProvideRetrofit(module, clientProvider);
  }
}
