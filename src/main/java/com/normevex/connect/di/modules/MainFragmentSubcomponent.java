/*
 * Dagger injector for ChatFragment; its abstract Builder takes the fragment instance and builds
 * the injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.mainfragments.ChatFragment;

import dagger.android.AndroidInjector;

public interface MainFragmentSubcomponent extends AndroidInjector<ChatFragment> {
    abstract class Builder extends AndroidInjector.Builder<ChatFragment> {
    }
}
