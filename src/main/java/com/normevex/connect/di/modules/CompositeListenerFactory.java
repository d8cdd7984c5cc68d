/*
 * Supplies a CompositeListener to Dagger. Each get pulls an AnalyticsTrackerImpl from its provider
 * and hands it to ListenerModule, which wraps it in the composite.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.analytics.AnalyticsTrackerImpl;
import com.normevex.connect.analytics.CompositeListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CompositeListenerFactory implements Factory<CompositeListener> {
  private final ListenerModule module;

  /**
   * Kept unresolved, so no tracker exists until get is called.
   */
  private final Provider<AnalyticsTrackerImpl> listenerProvider;

  public CompositeListenerFactory(ListenerModule module,
      Provider<AnalyticsTrackerImpl> listenerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
  }

  public static CompositeListener provideCompositeListener(ListenerModule instance,
      AnalyticsTrackerImpl listener) {
    // ListenerModule returning null is rejected with a NullPointerException, keeping the binding
    // non-null.
    return Preconditions.checkNotNull(instance.provideCompositeListener(listener), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CompositeListenerFactory create(ListenerModule module,
      Provider<AnalyticsTrackerImpl> listenerProvider) {
    return new CompositeListenerFactory(module, listenerProvider);
  }

  public static CompositeListener proxyProvideCompositeListener(ListenerModule instance,
      Provider<AnalyticsTrackerImpl> listenerProvider) {
    // The provider is asked once per call. Whether the composite shares its tracker with other
    // users depends only on what that provider returns.
    return provideCompositeListener(instance, listenerProvider.get());
  }

  @Override
  public CompositeListener get() {
    return proxyProvideCompositeListener(module, listenerProvider);
  }
}
