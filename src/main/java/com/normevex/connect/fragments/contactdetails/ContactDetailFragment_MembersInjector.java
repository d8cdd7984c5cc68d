/*
 * Static setters that place a content resolver, an analytics listener and a call helper into a
 * contact details fragment's fields. They are independent of one another, so they can run in any
 * order, and each one simply overwrites its field.
 */
package com.normevex.connect.fragments.contactdetails;

import android.content.ContentResolver;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.helpers.CallHelper;

public final class ContactDetailFragment_MembersInjector {
  public static void injectContentResolver(ContactDetailFragment instance, ContentResolver contentResolver) {
    instance.contentResolver = contentResolver;
  }

  public static void injectAnalyticsManager(ContactDetailFragment instance, CompositeListener analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectCallHelper(ContactDetailFragment instance, CallHelper callHelper) {
    instance.callHelper = callHelper;
  }
}
