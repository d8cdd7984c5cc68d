/*
 * Static setters that assign the analytics listener and the session object directly into a
 * telephone preferences fragment's package-visible fields. Each call overwrites the field with
 * whatever it is given.
 */
package com.normevex.connect.activities.settings.phone;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

public final class TelephonePreferencesFragment_MembersInjector {
  public static void injectAnalyticsManager(TelephonePreferencesFragment instance, CompositeListener analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectSessionManager(TelephonePreferencesFragment instance,
      OrchestraSession sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
