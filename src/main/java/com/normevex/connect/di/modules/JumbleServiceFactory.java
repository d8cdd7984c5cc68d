/*
 * Produces the JumbleApi for Dagger. Each get draws a Retrofit from its provider and has
 * JumbleModule build the service on it.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.webservices.jumble.JumbleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class JumbleServiceFactory implements Factory<JumbleApi> {
  private final JumbleModule module;

  /**
   * Not resolved at construction; each get asks it again.
   */
  private final Provider<Retrofit> retrofitProvider;

  public JumbleServiceFactory(JumbleModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static JumbleServiceFactory create(JumbleModule module, Provider<Retrofit> retrofitProvider) {
    return new JumbleServiceFactory(module, retrofitProvider);
  }

  public static JumbleApi provideJumbleService(JumbleModule instance, Retrofit retrofit) {
    // A null from createJumbleService raises a NullPointerException here instead of reaching
    // injection.
    return Preconditions.checkNotNull(instance.createJumbleService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static JumbleApi proxyProvideJumbleService(JumbleModule instance,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched on each call, so each JumbleApi is built on whatever Retrofit the
    // provider returns at that moment.
    return provideJumbleService(instance, retrofitProvider.get());
  }

  @Override
  public JumbleApi get() {
    return proxyProvideJumbleService(module, retrofitProvider);
  }
}
