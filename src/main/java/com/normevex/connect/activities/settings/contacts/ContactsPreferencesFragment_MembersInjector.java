/*
 * Static helper that assigns an analytics listener directly into a contacts preferences fragment's
 * package-visible field.
 */
package com.normevex.connect.activities.settings.contacts;

import com.normevex.connect.analytics.CompositeListener;

public final class ContactsPreferencesFragment_MembersInjector {
  public static void injectAnalyticsManager(ContactsPreferencesFragment instance, CompositeListener analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
