package com.normevex.connect.activities;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

import d.b_2;

/**
 * analyticsManager and sessionManager must stay package-visible for these direct assignments.
 */
public final class InfoActivity_MembersInjector implements b_2<InfoActivity> {
  public static void injectTracker(InfoActivity instance, CompositeListener analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectApi(InfoActivity instance, OrchestraSession sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
