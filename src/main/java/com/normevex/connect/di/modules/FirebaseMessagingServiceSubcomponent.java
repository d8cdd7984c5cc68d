package com.normevex.connect.di.modules;

import com.normevex.connect.pushsupport.firebase.NormeVexFirebaseMessagingService;

import dagger.android.AndroidInjector;

/**
 * Injects NormeVexFirebaseMessagingService; the Builder is seeded with it before building.
 */
public interface FirebaseMessagingServiceSubcomponent extends AndroidInjector<NormeVexFirebaseMessagingService> {
    abstract class Builder extends AndroidInjector.Builder<NormeVexFirebaseMessagingService> {

    }
}
