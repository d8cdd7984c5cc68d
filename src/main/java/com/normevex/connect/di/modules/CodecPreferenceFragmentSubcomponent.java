/*
 * Dagger injector for CodecPreferenceFragment; the nested abstract Builder receives the fragment
 * and produces the injector for it.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.settings.phone.codecs.CodecPreferenceFragment;

import dagger.android.AndroidInjector;

public interface CodecPreferenceFragmentSubcomponent extends AndroidInjector<CodecPreferenceFragment> {
    abstract class Builder extends AndroidInjector.Builder<CodecPreferenceFragment> {

    }
}
