/*
 * Dagger injector for InCallVideo; the nested Builder receives the activity and builds it.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.InCallVideo;

import dagger.android.AndroidInjector;

public interface InCallVideoSubcomponent extends AndroidInjector<InCallVideo> {
    abstract class Builder extends AndroidInjector.Builder<InCallVideo> {

    }
}
