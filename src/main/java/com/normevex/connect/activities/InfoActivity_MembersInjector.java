/*
 * Two static setters write the analytics listener and the OrchestraSession into InfoActivity's
 * fields; injectTracker's parameter is named analyticsManager, after the field it fills.
 */
package com.normevex.connect.activities;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

public final class InfoActivity_MembersInjector {
  public static void injectTracker(InfoActivity instance, CompositeListener analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectSessionManager(InfoActivity instance, OrchestraSession sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
