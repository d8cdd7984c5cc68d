package com.normevex.connect.activities.settings.phone;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

import d.b_2;

public final class TelephonePreferencesFragment_MembersInjector implements b_2<TelephonePreferencesFragment> {
  /**
   * Direct field write, so the field must not be private.
   */
  public static void injectAnalyticsManager(TelephonePreferencesFragment instance, CompositeListener analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /**
   * Despite the method name, this fills the fragment's sessionManager field.
   */
  public static void injectAccountManager(TelephonePreferencesFragment instance,
      OrchestraSession sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
