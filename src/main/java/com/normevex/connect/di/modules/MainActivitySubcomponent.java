/*
 * Dagger injector for MainActivity; the nested Builder receives the activity and builds the
 * injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.main.MainActivity;

import dagger.android.AndroidInjector;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {

    }
}
