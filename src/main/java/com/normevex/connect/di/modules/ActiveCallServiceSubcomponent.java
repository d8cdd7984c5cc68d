/*
 * Dagger injector for ActiveCallService; the nested Builder takes the service instance and builds
 * it.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.ActiveCallService;

import dagger.android.AndroidInjector;

public interface ActiveCallServiceSubcomponent extends AndroidInjector<ActiveCallService> {
    abstract class Builder extends AndroidInjector.Builder<ActiveCallService> {

    }
}
