/*
 * Dagger injector for FaxesFragment; its nested Builder receives the fragment and builds the
 * injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.mainfragments.faxes.FaxesFragment;

import dagger.android.AndroidInjector;

public interface FaxesFragmentSubcomponent extends AndroidInjector<FaxesFragment> {
    abstract class Builder extends AndroidInjector.Builder<FaxesFragment> {
    }
}
