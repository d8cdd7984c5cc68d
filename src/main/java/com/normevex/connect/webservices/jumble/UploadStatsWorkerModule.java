/*
 * Dagger factory whose get returns a ChildWorkerFactory lambda. create and the constructor only
 * keep the two providers and call neither of them.
 */
package com.normevex.connect.webservices.jumble;

import com.google.gson.Gson;
import com.normevex.connect.di.modules.ChildWorkerFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the ChildWorkerFactory that builds UploadStatsWorker with the Gson and JumbleApi
 * resolved at creation time.
 */
public final class UploadStatsWorkerModule implements Factory<ChildWorkerFactory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<JumbleApi> apiProvider;

  public UploadStatsWorkerModule(Provider<Gson> gsonProvider, Provider<JumbleApi> apiProvider) {
    this.gsonProvider = gsonProvider;
    this.apiProvider = apiProvider;
  }

  public static UploadStatsWorkerModule create(Provider<Gson> gsonProvider, Provider<JumbleApi> apiProvider) {
    return new UploadStatsWorkerModule(gsonProvider, apiProvider);
  }

  @Override
  public ChildWorkerFactory get() {
    // The providers are read inside the lambda. Each UploadStatsWorker therefore gets its Gson and
    // JumbleApi when the worker is built, not when get is called, and a new lambda is made on
    // every get.
    return (appContext, params) -> new UploadStatsWorker(appContext, gsonProvider.get(), apiProvider.get(), params);
  }
}
