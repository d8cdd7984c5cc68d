package com.normevex.connect.helpers;

import android.content.Context;

import com.normevex.connect.analytics.CompositeListener;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() creates a new notifier with its own empty missed-call list and, on
 * Oreo and later, re-creates the channel.
 */
public final class MissedCallNotifierFactory implements Factory<MissedCallNotifier> {
    private final Provider<Context> contextProvider;

    private final Provider<CompositeListener> preferencesProvider;

    public MissedCallNotifierFactory(Provider<Context> contextProvider, Provider<CompositeListener> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MissedCallNotifierFactory create(Provider<Context> contextProvider, Provider<CompositeListener> preferencesProvider) {
        return new MissedCallNotifierFactory(contextProvider, preferencesProvider);
    }

    /**
     * The MissedCallNotifier constructor is package-private, so this factory must stay in the same
     * package.
     */
    public static MissedCallNotifier provideInstance(Provider<Context> contextProvider, Provider<CompositeListener> preferencesProvider) {
        return new MissedCallNotifier(contextProvider.get(), preferencesProvider.get());
    }

    @Override
    public MissedCallNotifier get() {
        return provideInstance(contextProvider, preferencesProvider);
    }
}
