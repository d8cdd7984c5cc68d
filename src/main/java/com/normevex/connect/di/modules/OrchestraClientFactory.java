/*
 * Supplies an OkHttpClient to Dagger through OrchestraModule. Each get fetches the
 * OrchestraSession and then the Gson from their providers, and the module builds the client from
 * both.
 */
package com.normevex.connect.di.modules;

import com.google.gson.Gson;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class OrchestraClientFactory implements Factory<OkHttpClient> {
  private final OrchestraModule module;

  /**
   * Kept as providers, so the session and Gson are resolved at each get, not when this factory is
   * made.
   */
  private final Provider<OrchestraSession> orchestraSessionProvider;

  private final Provider<Gson> gsonProvider;

  public OrchestraClientFactory(OrchestraModule module,
      Provider<OrchestraSession> orchestraSessionProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.orchestraSessionProvider = orchestraSessionProvider;
    this.gsonProvider = gsonProvider;
  }

  public static OrchestraClientFactory create(OrchestraModule module,
      Provider<OrchestraSession> orchestraSessionProvider, Provider<Gson> gsonProvider) {
    return new OrchestraClientFactory(module, orchestraSessionProvider, gsonProvider);
  }

  public static OkHttpClient provideClient(OrchestraModule instance, OrchestraSession orchestraSession,
      Gson gson) {
    // A null client from createOrchestraClient surfaces as a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.createOrchestraClient(orchestraSession, gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClient proxyProvideClient(OrchestraModule instance,
      Provider<OrchestraSession> orchestraSessionProvider, Provider<Gson> gsonProvider) {
    // The session is obtained before Gson, so if the session provider throws, Gson is never
    // requested.
    return provideClient(instance, orchestraSessionProvider.get(), gsonProvider.get());
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideClient(module, orchestraSessionProvider, gsonProvider);
  }
}
