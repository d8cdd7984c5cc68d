/*
 * Dagger injector for ContactsFragment; the nested Builder receives the fragment and builds the
 * injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.mainfragments.contacts.ContactsFragment;

import dagger.android.AndroidInjector;

public interface ContactsFragmentSubcomponent extends AndroidInjector<ContactsFragment> {
    abstract class Builder extends AndroidInjector.Builder<ContactsFragment> {

    }
}
