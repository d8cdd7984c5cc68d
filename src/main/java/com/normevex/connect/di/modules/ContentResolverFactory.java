/*
 * Gives Dagger a ContentResolver. It fetches a Context from its provider and lets AppModule derive
 * the resolver from it, anew on every get.
 */
package com.normevex.connect.di.modules;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;

  /**
   * Stored as a provider, so the Context is looked up per call rather than at construction.
   */
  private final Provider<Context> contextProvider;

  public ContentResolverFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ContentResolverFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ContentResolverFactory(module, contextProvider);
  }

  public static ContentResolver provideContentResolver(AppModule instance, Context context) {
    // A null resolver from the module ends in a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideContentResolver(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContentResolver proxyProvideContentResolver(AppModule instance,
      Provider<Context> contextProvider) {
    // The Context is fetched first, so a failure in the context provider stops the call before
    // AppModule is reached.
    return provideContentResolver(instance, contextProvider.get());
  }

  @Override
  public ContentResolver get() {
    return proxyProvideContentResolver(module, contextProvider);
  }
}
