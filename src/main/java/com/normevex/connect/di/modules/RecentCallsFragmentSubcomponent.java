/*
 * Dagger injector for RecentCallsFragment; its nested Builder accepts the fragment and builds the
 * injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.fragments.recentcalls.RecentCallsFragment;

import dagger.android.AndroidInjector;

public interface RecentCallsFragmentSubcomponent extends AndroidInjector<RecentCallsFragment> {
    abstract class Builder extends AndroidInjector.Builder<RecentCallsFragment> {

    }
}
