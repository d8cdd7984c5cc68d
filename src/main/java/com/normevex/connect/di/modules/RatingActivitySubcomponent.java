/*
 * Dagger injector for RatingActivity; its abstract Builder takes the activity and builds the
 * injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.RatingActivity;

import dagger.android.AndroidInjector;

public interface RatingActivitySubcomponent extends AndroidInjector<RatingActivity> {
    abstract class Builder extends AndroidInjector.Builder<RatingActivity> {

    }
}
