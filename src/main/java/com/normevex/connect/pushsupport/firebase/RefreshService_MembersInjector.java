/*
 * Static setters that place a CompositeListener and an OrchestraSession into a RefreshService's
 * fields. Each one is a plain assignment, so calling it again replaces the earlier value, and a
 * null is stored as given.
 */
package com.normevex.connect.pushsupport.firebase;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

/**
 * Sets the service's package-private fields, which onStartCommand reads.
 */
public final class RefreshService_MembersInjector {
  public static void injectAnalytics(RefreshService instance, CompositeListener analytics) {
    instance.analytics = analytics;
  }

  public static void injectOrchestraSession(RefreshService instance, OrchestraSession orchestraSession) {
    instance.orchestraSession = orchestraSession;
  }
}
