/*
 * Dagger factory that builds a new AppPreferences from a Context and a Gson instance each time get
 * is called, without caching the result.
 */
package com.normevex.connect.helpers;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonStoreFactory implements Factory<AppPreferences> {
    private final Provider<Context> contextProvider;
    
    private final Provider<Gson> gsonProvider;
    
    public JsonStoreFactory(final Provider<Context> contextProvider, final Provider<Gson> gsonProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
    }
    
    public static JsonStoreFactory create(final Provider<Context> contextProvider, final Provider<Gson> gsonProvider) {
        return new JsonStoreFactory(contextProvider, gsonProvider);
    }
    
    /**
     * Both providers are queried at each call, context first and then Gson, matching the parameter
     * order of the AppPreferences constructor.
     */
    public static AppPreferences provideInstance(final Provider<Context> contextProvider, final Provider<Gson> gsonProvider) {
        return new AppPreferences(contextProvider.get(), gsonProvider.get());
    }
    
    /**
     * Delegates to the static method, so both paths build their objects the same way.
     */
    @Override
    public AppPreferences get() {
        return provideInstance(this.contextProvider, this.gsonProvider);
    }
}
