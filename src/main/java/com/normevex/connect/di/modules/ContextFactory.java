/*
 * Provides the application Context to Dagger, using the Initializer from its provider as that
 * Context. The Initializer is therefore a Context subtype.
 */
package com.normevex.connect.di.modules;

import android.content.Context;

import com.normevex.connect.Initializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  /**
   * Resolved only when get runs, once per call.
   */
  private final Provider<Initializer> initializerProvider;

  public ContextFactory(AppModule module, Provider<Initializer> initializerProvider) {
    this.module = module;
    this.initializerProvider = initializerProvider;
  }

  public static ContextFactory create(AppModule module,
      Provider<Initializer> initializerProvider) {
    return new ContextFactory(module, initializerProvider);
  }

  public static Context provideContext(AppModule instance, Initializer context) {
    // The module hands back the initializer itself as the application context.
    instance.provideContext(context);
    // The module's return value is ignored. Only the Initializer passed in is null-checked and
    // returned, so a null Initializer raises a NullPointerException here.
    return Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Context proxyProvideContext(AppModule instance,
      Provider<Initializer> initializerProvider) {
    // The module call and the null check both run on the single Initializer this provider returns.
    return provideContext(instance, initializerProvider.get());
  }

  @Override
  public Context get() {
    return proxyProvideContext(module, initializerProvider);
  }
}
