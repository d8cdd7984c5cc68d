/*
 * Dagger injector for SettingsActivity; its nested abstract Builder receives the activity and
 * produces the injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.settings.SettingsActivity;

import dagger.android.AndroidInjector;

public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
    abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {

    }
}
