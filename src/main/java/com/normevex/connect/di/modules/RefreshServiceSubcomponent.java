/*
 * Dagger injector for RefreshService; the abstract Builder takes the service instance and builds
 * it.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.pushsupport.firebase.RefreshService;

import dagger.android.AndroidInjector;

public interface RefreshServiceSubcomponent extends AndroidInjector<RefreshService> {
    abstract class Builder extends AndroidInjector.Builder<RefreshService> {

    }
}
