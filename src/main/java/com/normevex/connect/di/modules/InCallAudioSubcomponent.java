/*
 * Dagger injector for InCallAudio; its abstract Builder takes the activity and builds it.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.InCallAudio;

import dagger.android.AndroidInjector;

public interface InCallAudioSubcomponent extends AndroidInjector<InCallAudio> {
    abstract class Builder extends AndroidInjector.Builder<InCallAudio> {

    }
}
