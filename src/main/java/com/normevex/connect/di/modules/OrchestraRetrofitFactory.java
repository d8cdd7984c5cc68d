/*
 * Supplies a Retrofit to Dagger. It fetches an OkHttpClient from its provider and has
 * OrchestraModule wrap it, repeating both steps on each get.
 */
package com.normevex.connect.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class OrchestraRetrofitFactory implements Factory<Retrofit> {
  private final OrchestraModule module;

  /**
   * Resolved at each get rather than at construction.
   */
  private final Provider<OkHttpClient> clientProvider;

  public OrchestraRetrofitFactory(OrchestraModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static OrchestraRetrofitFactory create(OrchestraModule module,
      Provider<OkHttpClient> clientProvider) {
    return new OrchestraRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(OrchestraModule instance, OkHttpClient client) {
    // A null Retrofit from createOrchestraRetrofit becomes a NullPointerException before reaching
    // callers.
    return Preconditions.checkNotNull(instance.createOrchestraRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit proxyProvideRetrofit(OrchestraModule instance,
      Provider<OkHttpClient> clientProvider) {
    // The client must be obtained first, since the module needs it as input. A failure in the
    // client provider leaves the module uncalled.
    return provideRetrofit(instance, clientProvider.get());
  }

  @Override
  public Retrofit get() {
    return proxyProvideRetrofit(module, clientProvider);
  }
}
