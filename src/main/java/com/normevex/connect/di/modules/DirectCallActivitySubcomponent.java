/*
 * Dagger injector for DirectCallActivity; the nested abstract Builder takes the activity and
 * yields its injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.DirectCallActivity;

import dagger.android.AndroidInjector;

public interface DirectCallActivitySubcomponent extends AndroidInjector<DirectCallActivity> {
    abstract class Builder extends AndroidInjector.Builder<DirectCallActivity> {

    }
}
