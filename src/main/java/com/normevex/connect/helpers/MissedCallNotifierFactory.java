/*
 * Dagger factory that constructs a new MissedCallNotifier with a Context and the analytics
 * listener on every get call, so each instance starts with its own empty missed-call list.
 */
package com.normevex.connect.helpers;

import android.content.Context;

import com.normevex.connect.analytics.CompositeListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissedCallNotifierFactory implements Factory<MissedCallNotifier> {
    private final Provider<Context> contextProvider;

    private final Provider<CompositeListener> analyticsProvider;

    public MissedCallNotifierFactory(Provider<Context> contextProvider, Provider<CompositeListener> analyticsProvider) {
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MissedCallNotifierFactory create(Provider<Context> contextProvider, Provider<CompositeListener> analyticsProvider) {
        return new MissedCallNotifierFactory(contextProvider, analyticsProvider);
    }

    /**
     * Being in the same package lets this method call the notifier's package-private constructor.
     */
    public static MissedCallNotifier provideInstance(Provider<Context> contextProvider, Provider<CompositeListener> analyticsProvider) {
        return new MissedCallNotifier(contextProvider.get(), analyticsProvider.get());
    }

    /**
     * Both dependencies are fetched fresh from their providers on each call.
     */
    @Override
    public MissedCallNotifier get() {
        return provideInstance(contextProvider, analyticsProvider);
    }
}
