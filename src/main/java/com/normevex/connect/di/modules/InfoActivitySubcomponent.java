/*
 * Dagger injector for InfoActivity; the nested Builder takes the activity and produces its
 * injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.InfoActivity;

import dagger.android.AndroidInjector;

public interface InfoActivitySubcomponent extends AndroidInjector<InfoActivity> {
    abstract class Builder extends AndroidInjector.Builder<InfoActivity> {

    }
}
