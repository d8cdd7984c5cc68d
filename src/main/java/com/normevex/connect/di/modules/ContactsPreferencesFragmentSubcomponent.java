/*
 * Dagger injector for ContactsPreferencesFragment; the nested abstract Builder takes the fragment
 * instance and produces its injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.settings.contacts.ContactsPreferencesFragment;

import dagger.android.AndroidInjector;

public interface ContactsPreferencesFragmentSubcomponent extends AndroidInjector<ContactsPreferencesFragment> {
    abstract class Builder extends AndroidInjector.Builder<ContactsPreferencesFragment> {

    }
}
