/*
 * Dagger injector for Login; its abstract Builder takes the activity and builds it.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.login.Login;

import dagger.android.AndroidInjector;

public interface LoginSubcomponent extends AndroidInjector<Login> {
    abstract class Builder extends AndroidInjector.Builder<Login> {

    }
}
