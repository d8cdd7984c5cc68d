/*
 * Dagger injector for DialPadFragment; its abstract Builder accepts the fragment and builds the
 * injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.mainfragments.DialPadFragment;

import dagger.android.AndroidInjector;

public interface DialPadFragmentSubcomponent extends AndroidInjector<DialPadFragment> {
    abstract class Builder extends AndroidInjector.Builder<DialPadFragment> {

    }
}
