/*
 * Dagger factory for OrchestraSession. create and the constructor store five providers, and get
 * pulls one value from each and passes them to the OrchestraSession constructor in the order
 * Context, Gson, StringCipher, AppPreferences, PushPreferences.
 */
package com.normevex.connect.webservices.orchestra;

import android.content.Context;

import com.google.gson.Gson;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.PushPreferences;
import com.normevex.crypto.StringCipher;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an OrchestraSession from the five providers, resolved on each get().
 */
public final class OrchestraSessionFactory implements Factory<OrchestraSession> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<StringCipher> cryptoProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<PushPreferences> pushPreferencesProvider;

  public OrchestraSessionFactory(Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<StringCipher> cryptoProvider, Provider<AppPreferences> preferencesProvider,
      Provider<PushPreferences> pushPreferencesProvider) {
    // The constructor only stores the providers and calls none of them, so building the factory
    // creates no context, cipher or preferences.
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.cryptoProvider = cryptoProvider;
    this.preferencesProvider = preferencesProvider;
    this.pushPreferencesProvider = pushPreferencesProvider;
  }

  public static OrchestraSessionFactory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<StringCipher> cryptoProvider,
      Provider<AppPreferences> preferencesProvider, Provider<PushPreferences> pushPreferencesProvider) {
    return new OrchestraSessionFactory(contextProvider, gsonProvider, cryptoProvider,
        preferencesProvider, pushPreferencesProvider);
  }

  @Override
  public OrchestraSession get() {
    // Nothing is cached here, so each get builds a new OrchestraSession. Sharing one session has
    // to come from whoever calls get.
    return new OrchestraSession(contextProvider.get(), gsonProvider.get(), cryptoProvider.get(),
        preferencesProvider.get(), pushPreferencesProvider.get());
  }
}
