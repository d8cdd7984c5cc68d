package com.normevex.connect.mainfragments;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.CallHelper;

/**
 * Sets DialPadFragment's package-private dependencies. analytics and callManager are used on
 * resume and when placing a call, so they must be set before then.
 */
public final class DialPadFragmentMembersInjector {
  public static void injectAnalytics(DialPadFragment instance, CompositeListener analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(DialPadFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCallManager(DialPadFragment instance, CallHelper callManager) {
    instance.callManager = callManager;
  }
}
