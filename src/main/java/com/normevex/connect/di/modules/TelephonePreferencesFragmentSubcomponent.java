/*
 * Dagger injector for TelephonePreferencesFragment; the nested abstract Builder takes the fragment
 * instance and builds its injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.settings.phone.TelephonePreferencesFragment;

import dagger.android.AndroidInjector;

public interface TelephonePreferencesFragmentSubcomponent extends AndroidInjector<TelephonePreferencesFragment> {
    abstract class Builder extends AndroidInjector.Builder<TelephonePreferencesFragment> {

    }
}
