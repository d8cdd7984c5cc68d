package com.normevex.connect.helpers;

import android.content.Context;

import com.google.gson.Gson;

import com.normevex.connect.webservices.orchestra.OrchestraService;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CallHelper. It keeps no cached instance, so every get() builds a new
 * CallHelper.
 */
public final class OrchestraHelperFactory implements Factory<CallHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<AppPreferences> jsonStoreProvider;
    private final Provider<OrchestraService> orchestraClientProvider;
    private final Provider<OrchestraSession> orchestraListenerProvider;
    
    public OrchestraHelperFactory(final Provider<Context> contextProvider, final Provider<Gson> gsonProvider, final Provider<AppPreferences> jsonStoreProvider, final Provider<OrchestraService> orchestraClientProvider, final Provider<OrchestraSession> orchestraListenerProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
        this.jsonStoreProvider = jsonStoreProvider;
        this.orchestraClientProvider = orchestraClientProvider;
        this.orchestraListenerProvider = orchestraListenerProvider;
    }
    
    public static OrchestraHelperFactory create(final Provider<Context> contextProvider, final Provider<Gson> gsonProvider, final Provider<AppPreferences> jsonStoreProvider, final Provider<OrchestraService> orchestraClientProvider, final Provider<OrchestraSession> orchestraListenerProvider) {
        return new OrchestraHelperFactory(contextProvider, gsonProvider, jsonStoreProvider, orchestraClientProvider, orchestraListenerProvider);
    }
    
    /**
     * Each provider is resolved only when this runs, and the results are passed in CallHelper's
     * constructor order. The parameter types all differ, so swapping two of them fails to compile.
     */
    public static CallHelper provideInstance(final Provider<Context> contextProvider, final Provider<Gson> gsonProvider, final Provider<AppPreferences> jsonStoreProvider, final Provider<OrchestraService> orchestraClientProvider, final Provider<OrchestraSession> orchestraListenerProvider) {
        return new CallHelper(contextProvider.get(), gsonProvider.get(), jsonStoreProvider.get(), orchestraClientProvider.get(), orchestraListenerProvider.get());
    }
    
    @Override
    public CallHelper get() {
        return provideInstance(this.contextProvider, this.gsonProvider, this.jsonStoreProvider, this.orchestraClientProvider, this.orchestraListenerProvider);
    }
}
