/*
 * Dagger factory that builds a new PushPreferences from the Context its provider supplies on every
 * get call, without caching the result.
 */
package com.normevex.connect.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStateHelperFactory implements Factory<PushPreferences> {
    private final Provider<Context> contextProvider;
    
    public AppStateHelperFactory(final Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
    
    public static AppStateHelperFactory create(final Provider<Context> contextProvider) {
        return new AppStateHelperFactory(contextProvider);
    }
    
    /**
     * The context is read from the provider at each call, not when the factory is built.
     */
    public static PushPreferences provideInstance(final Provider<Context> contextProvider) {
        return new PushPreferences(contextProvider.get());
    }
    
    @Override
    public PushPreferences get() {
        return provideInstance(this.contextProvider);
    }
}
