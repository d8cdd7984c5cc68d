/*
 * Static setters that fill ContactsFragment's six package-visible dependency fields, one per
 * method, each storing the given value on the instance. They must run before onCreate, which reads
 * the factory and preferences.
 */
package com.normevex.connect.mainfragments.contacts;

import android.content.ContentResolver;

import androidx.lifecycle.ViewModelProvider;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.CallHelper;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

public final class ContactsFragment_MembersInjector {
  public static void injectContentResolver(ContactsFragment instance, ContentResolver content) {
    instance.contentResolver = content;
  }

  /**
   * onCreate hands this factory to ViewModelProviders to build both contact view models.
   */
  public static void injectViewModelFactory(ContactsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEventTracker(ContactsFragment instance, CompositeListener eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectCallHelper(ContactsFragment instance, CallHelper callHelper) {
    instance.callHelper = callHelper;
  }

  public static void injectSessionPreferences(ContactsFragment instance,
      AppPreferences sessionPreferences) {
    instance.sessionPreferences = sessionPreferences;
  }

  public static void injectAccountStore(ContactsFragment instance, OrchestraSession accountStore) {
    instance.accountStore = accountStore;
  }
}
