/*
 * Dagger injector for CallReceiver; its abstract Builder takes the receiver instance and builds
 * the injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.receivers.CallReceiver;

import dagger.android.AndroidInjector;

public interface CallReceiverSubcomponent extends AndroidInjector<CallReceiver> {
    abstract class Builder extends AndroidInjector.Builder<CallReceiver> {

    }
}
