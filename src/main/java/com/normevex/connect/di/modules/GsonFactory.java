/*
 * Supplies Gson to Dagger through AppModule.provideGson, which is called afresh on each get.
 * Whether callers share one instance depends on that module method.
 */
package com.normevex.connect.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final AppModule module;

  public GsonFactory(AppModule module) {
    this.module = module;
  }

  public static GsonFactory create(AppModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(AppModule instance) {
    // A null Gson from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Gson proxyProvideGson(AppModule instance) {
    return provideGson(instance);
  }

  @Override
  public Gson get() {
    return proxyProvideGson(module);
  }
}
