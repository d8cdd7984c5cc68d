/*
 * Supplies an AnalyticsTrackerImpl to Dagger. Each get pulls a Context, the AppPreferences and the
 * OrchestraSession from their providers, in that order, and passes them to ListenerModule.
 * ListenerModule then constructs a new tracker from the three.
 */
package com.normevex.connect.di.modules;

import android.content.Context;

import com.normevex.connect.analytics.AnalyticsTrackerImpl;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ListenerFactory implements Factory<AnalyticsTrackerImpl> {
  private final ListenerModule module;

  /**
   * All three dependencies are held as providers, so nothing is fetched until get runs, and each
   * call fetches them again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> settingsProvider;

  private final Provider<OrchestraSession> orchestraSessionProvider;

  public ListenerFactory(ListenerModule module, Provider<Context> contextProvider,
      Provider<AppPreferences> settingsProvider, Provider<OrchestraSession> orchestraSessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.orchestraSessionProvider = orchestraSessionProvider;
  }

  public static AnalyticsTrackerImpl provideListener(ListenerModule instance, Context context,
      AppPreferences settings, OrchestraSession orchestraSession) {
    // A null tracker from the module is rejected with a NullPointerException, though
    // ListenerModule as shown always constructs a new one.
    return Preconditions.checkNotNull(instance.provideListener(context, settings, orchestraSession), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ListenerFactory create(ListenerModule module, Provider<Context> contextProvider,
      Provider<AppPreferences> settingsProvider, Provider<OrchestraSession> orchestraSessionProvider) {
    return new ListenerFactory(module, contextProvider, settingsProvider, orchestraSessionProvider);
  }

  public static AnalyticsTrackerImpl proxyProvideListener(ListenerModule instance,
      Provider<Context> contextProvider, Provider<AppPreferences> settingsProvider,
      Provider<OrchestraSession> orchestraSessionProvider) {
    // The providers are called left to right on every call, so an exception in an earlier provider
    // means the later ones are never asked. Whether the dependencies are fresh or shared depends
    // on each provider.
    return provideListener(instance, contextProvider.get(), settingsProvider.get(), orchestraSessionProvider.get());
  }

  @Override
  public AnalyticsTrackerImpl get() {
    return proxyProvideListener(module, contextProvider, settingsProvider, orchestraSessionProvider);
  }
}
