/*
 * Dagger injector for IncomingCall; its abstract Builder accepts the activity and builds the
 * injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.IncomingCall;

import dagger.android.AndroidInjector;

public interface IncomingCallSubcomponent extends AndroidInjector<IncomingCall> {
    abstract class Builder extends AndroidInjector.Builder<IncomingCall> {

    }
}
