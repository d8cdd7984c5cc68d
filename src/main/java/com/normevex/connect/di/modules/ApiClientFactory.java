/*
 * Supplies an OkHttpClient to Dagger by asking JumbleModule to create one on every get call; this
 * class keeps no client of its own.
 */
package com.normevex.connect.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ApiClientFactory implements Factory<OkHttpClient> {
  private final JumbleModule module;

  public ApiClientFactory(JumbleModule module) {
    this.module = module;
  }

  public static ApiClientFactory create(JumbleModule module) {
    return new ApiClientFactory(module);
  }

  public static OkHttpClient provideClient(JumbleModule instance) {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // passing null to injection.
    return Preconditions.checkNotNull(instance.createHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClient proxyProvideClient(JumbleModule instance) {
    return provideClient(instance);
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideClient(module);
  }
}
