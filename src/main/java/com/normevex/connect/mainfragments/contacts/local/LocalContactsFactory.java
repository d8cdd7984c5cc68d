package com.normevex.connect.mainfragments.contacts.local;

import android.content.ContentResolver;
import android.content.Context;

import com.normevex.connect.helpers.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Holds providers rather than values, so each get() resolves the resolver, context and preferences
 * again and builds a new LocalContactsViewModel; nothing is cached.
 */
public final class LocalContactsFactory implements Factory<LocalContactsViewModel> {
    private final Provider<ContentResolver> resolverProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AppPreferences> helperProvider;


    public LocalContactsFactory(Provider<ContentResolver> resolverProvider,
                                Provider<Context> contextProvider,
                                Provider<AppPreferences> helperProvider) {
        this.resolverProvider = resolverProvider;
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
    }

    /**
     * Static entry point equivalent to calling the constructor directly.
     */
    public static LocalContactsFactory create(Provider<ContentResolver> resolverProvider,
                                              Provider<Context> contextProvider,
                                              Provider<AppPreferences> helperProvider) {
        return new LocalContactsFactory(resolverProvider, contextProvider, helperProvider);
    }


    public static LocalContactsViewModel newInstance(Provider<ContentResolver> resolverProvider,
                                                     Provider<Context> contextProvider,
                                                     Provider<AppPreferences> helperProvider) {
        // Providers are resolved at call time, in argument order, and their results go straight to
        // the constructor.
        return new LocalContactsViewModel(resolverProvider.get(), contextProvider.get(), helperProvider.get());
    }


    @Override
    public LocalContactsViewModel get() {
        return newInstance(resolverProvider, contextProvider, helperProvider);
    }
}
