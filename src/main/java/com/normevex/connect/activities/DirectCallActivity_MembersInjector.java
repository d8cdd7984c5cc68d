package com.normevex.connect.activities;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.CallHelper;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

/**
 * Field names differ from parameter names: tracker goes to analyticsTracker, settings to
 * callStarter, appPreferences to sipSession, api to accountManager.
 */
public final class DirectCallActivity_MembersInjector {
  public static void injectTracker(DirectCallActivity instance, CompositeListener tracker) {
    instance.analyticsTracker = tracker;
  }

  public static void injectSettings(DirectCallActivity instance, CallHelper settings) {
    instance.callStarter = settings;
  }

  public static void injectSession(DirectCallActivity instance, AppPreferences appPreferences) {
    instance.sipSession = appPreferences;
  }

  public static void injectApi(DirectCallActivity instance, OrchestraSession api) {
    instance.accountManager = api;
  }
}
