package com.normevex.connect.activities.settings.phone;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

public final class TelephonePreferencesFragment_MembersInjector {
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
