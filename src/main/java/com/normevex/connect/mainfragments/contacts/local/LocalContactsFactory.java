/*
 * Builds LocalContactsViewModel instances for dependency injection from three providers: a content
 * resolver, a context and app preferences. get() delegates to the static newInstance, which reads
 * each provider at that moment. Nothing is cached, so every get() call yields a distinct view
 * model. The static create only wraps the constructor, so callers can obtain a factory without
 * calling new.
 */
package com.normevex.connect.mainfragments.contacts.local;

import android.content.ContentResolver;
import android.content.Context;

import com.normevex.connect.helpers.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalContactsFactory implements Factory<LocalContactsViewModel> {
    private final Provider<ContentResolver> resolverProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AppPreferences> preferencesProvider;


    public LocalContactsFactory(Provider<ContentResolver> resolverProvider,
                                Provider<Context> contextProvider,
                                Provider<AppPreferences> preferencesProvider) {
        this.resolverProvider = resolverProvider;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static LocalContactsFactory create(Provider<ContentResolver> resolverProvider,
                                              Provider<Context> contextProvider,
                                              Provider<AppPreferences> preferencesProvider) {
        return new LocalContactsFactory(resolverProvider, contextProvider, preferencesProvider);
    }


    /**
     * Calls get() on each provider in the order resolver, context, preferences. The view model
     * constructor receives them in that same positional order, so reordering either side would
     * bind arguments wrongly.
     */
    public static LocalContactsViewModel newInstance(Provider<ContentResolver> resolverProvider,
                                                     Provider<Context> contextProvider,
                                                     Provider<AppPreferences> preferencesProvider) {
        return new LocalContactsViewModel(resolverProvider.get(), contextProvider.get(), preferencesProvider.get());
    }


    @Override
    public LocalContactsViewModel get() {
        // Produces a new view model on every call; callers wanting one shared instance must hold
        // on to it themselves.
        return newInstance(resolverProvider, contextProvider, preferencesProvider);
    }
}
