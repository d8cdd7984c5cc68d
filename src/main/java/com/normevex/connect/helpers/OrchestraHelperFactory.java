/*
 * Dagger factory that assembles a CallHelper from five dependencies, each pulled from its own
 * provider: a Context, a Gson instance, the AppPreferences store, an OrchestraService and an
 * OrchestraSession. The factory instance keeps the providers and forwards them to the static
 * provideInstance, which creates a new CallHelper on each call without caching it.
 */
package com.normevex.connect.helpers;

import android.content.Context;

import com.google.gson.Gson;

import com.normevex.connect.webservices.orchestra.OrchestraService;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrchestraHelperFactory implements Factory<CallHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<OrchestraService> orchestraServiceProvider;
    /**
     * Providers are held rather than values, so nothing is resolved until get runs.
     */
    private final Provider<OrchestraSession> orchestraSessionProvider;
    
    public OrchestraHelperFactory(final Provider<Context> contextProvider, final Provider<Gson> gsonProvider, final Provider<AppPreferences> appPreferencesProvider, final Provider<OrchestraService> orchestraServiceProvider, final Provider<OrchestraSession> orchestraSessionProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.orchestraServiceProvider = orchestraServiceProvider;
        this.orchestraSessionProvider = orchestraSessionProvider;
    }
    
    /**
     * Equivalent to calling the constructor; the five providers must be given in this order.
     */
    public static OrchestraHelperFactory create(final Provider<Context> contextProvider, final Provider<Gson> gsonProvider, final Provider<AppPreferences> appPreferencesProvider, final Provider<OrchestraService> orchestraServiceProvider, final Provider<OrchestraSession> orchestraSessionProvider) {
        return new OrchestraHelperFactory(contextProvider, gsonProvider, appPreferencesProvider, orchestraServiceProvider, orchestraSessionProvider);
    }
    
    public static CallHelper provideInstance(final Provider<Context> contextProvider, final Provider<Gson> gsonProvider, final Provider<AppPreferences> appPreferencesProvider, final Provider<OrchestraService> orchestraServiceProvider, final Provider<OrchestraSession> orchestraSessionProvider) {
        // Each provider's get runs here, in parameter order, once for every CallHelper created.
        return new CallHelper(contextProvider.get(), gsonProvider.get(), appPreferencesProvider.get(), orchestraServiceProvider.get(), orchestraSessionProvider.get());
    }
    
    /**
     * Delegates with the stored providers, so repeated calls return distinct CallHelper objects.
     */
    @Override
    public CallHelper get() {
        return provideInstance(this.contextProvider, this.gsonProvider, this.appPreferencesProvider, this.orchestraServiceProvider, this.orchestraSessionProvider);
    }
}
