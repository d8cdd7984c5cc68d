/*
 * Each static method writes one dependency straight into a package-visible field of the given
 * DirectCallActivity, with no null check and no read-back, so the caller decides both the order
 * and what is stored.
 */
package com.normevex.connect.activities;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.CallHelper;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

/**
 * The tracker goes to analyticsTracker; the other parameters are named after their fields.
 */
public final class DirectCallActivity_MembersInjector {
  public static void injectTracker(DirectCallActivity instance, CompositeListener tracker) {
    instance.analyticsTracker = tracker;
  }

  public static void injectCallStarter(DirectCallActivity instance, CallHelper callStarter) {
    instance.callStarter = callStarter;
  }

  public static void injectPreferences(DirectCallActivity instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The OrchestraSession lands in a field named accountManager, whereas InfoActivity and
   * RatingActivity keep theirs under sessionManager.
   */
  public static void injectAccountManager(DirectCallActivity instance, OrchestraSession accountManager) {
    instance.accountManager = accountManager;
  }
}
