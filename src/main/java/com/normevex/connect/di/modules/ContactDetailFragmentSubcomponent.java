/*
 * Dagger injector for ContactDetailFragment; the nested abstract Builder accepts the fragment and
 * yields the injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.fragments.contactdetails.ContactDetailFragment;

import dagger.android.AndroidInjector;

public interface ContactDetailFragmentSubcomponent extends AndroidInjector<ContactDetailFragment> {
    abstract class Builder extends AndroidInjector.Builder<ContactDetailFragment> {

    }
}
