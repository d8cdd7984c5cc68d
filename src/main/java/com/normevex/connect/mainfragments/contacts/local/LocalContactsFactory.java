package com.normevex.connect.mainfragments.contacts.local;

import android.content.ContentResolver;
import android.content.Context;

import com.normevex.connect.helpers.AppPreferences;

/**
 * Holds providers rather than values, so each get() resolves the resolver, context and preferences
 * again and builds a new LocalContactsViewModel; nothing is cached.
 */
public final class LocalContactsFactory implements d.c.c_2<LocalContactsViewModel> {
    private final e.a.a_2<ContentResolver> resolverProvider;
    private final e.a.a_2<Context> contextProvider;
    private final e.a.a_2<AppPreferences> helperProvider;


    public LocalContactsFactory(e.a.a_2<ContentResolver> resolverProvider,
                                e.a.a_2<Context> contextProvider,
                                e.a.a_2<AppPreferences> helperProvider) {
        this.resolverProvider = resolverProvider;
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
    }

    /**
     * Static entry point equivalent to calling the constructor directly.
     */
    public static LocalContactsFactory create(e.a.a_2<ContentResolver> resolverProvider,
                                              e.a.a_2<Context> contextProvider,
                                              e.a.a_2<AppPreferences> helperProvider) {
        return new LocalContactsFactory(resolverProvider, contextProvider, helperProvider);
    }


    public static LocalContactsViewModel newInstance(e.a.a_2<ContentResolver> resolverProvider,
                                                     e.a.a_2<Context> contextProvider,
                                                     e.a.a_2<AppPreferences> helperProvider) {
        // Providers are resolved at call time, in argument order, and their results go straight to
        // the constructor.
        return new LocalContactsViewModel(resolverProvider.get(), contextProvider.get(), helperProvider.get());
    }


    @Override
    public LocalContactsViewModel get() {
        return newInstance(resolverProvider, contextProvider, helperProvider);
    }
}
