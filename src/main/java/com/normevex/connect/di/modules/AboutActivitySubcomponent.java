/*
 * Dagger injector for AboutActivity; its abstract Builder receives the activity and builds the
 * injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.AboutActivity;

import dagger.android.AndroidInjector;

public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {
    abstract class Builder extends AndroidInjector.Builder<AboutActivity> {

    }
}
