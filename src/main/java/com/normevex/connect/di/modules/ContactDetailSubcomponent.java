/*
 * Dagger injector for ContactDetail; its abstract Builder takes the activity and builds the
 * injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.ContactDetail;

import dagger.android.AndroidInjector;

public interface ContactDetailSubcomponent extends AndroidInjector<ContactDetail> {
    abstract class Builder extends AndroidInjector.Builder<ContactDetail> {

    }
}
