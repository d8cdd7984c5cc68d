/*
 * Provides OrchestraService to Dagger. Every get obtains a Retrofit from its provider and asks
 * OrchestraModule to build the service on it.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.webservices.orchestra.OrchestraService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class OrchestraServiceFactory implements Factory<OrchestraService> {
  private final OrchestraModule module;

  /**
   * Held unresolved, so the Retrofit is looked up once per get call.
   */
  private final Provider<Retrofit> retrofitProvider;

  public OrchestraServiceFactory(OrchestraModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static OrchestraServiceFactory create(OrchestraModule module,
      Provider<Retrofit> retrofitProvider) {
    return new OrchestraServiceFactory(module, retrofitProvider);
  }

  public static OrchestraService provideOrchestraService(OrchestraModule instance, Retrofit retrofit) {
    // A null service from createOrchestraService is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.createOrchestraService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OrchestraService proxyProvideOrchestraService(OrchestraModule instance,
      Provider<Retrofit> retrofitProvider) {
    // The service is built on whatever Retrofit this provider yields for the call, so its base
    // setup and client come from that Retrofit.
    return provideOrchestraService(instance, retrofitProvider.get());
  }

  @Override
  public OrchestraService get() {
    return proxyProvideOrchestraService(module, retrofitProvider);
  }
}
