package com.normevex.connect.activities.main;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.CallHelper;
import com.normevex.connect.helpers.MissedCallNotifier;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

/**
 * Sets MainActivity's package-private fields, which onCreate reads.
 */
public final class MainActivityMembersInjector {
  public static void injectAnalytics(MainActivity instance, CompositeListener analytics) {
    instance.analytics = analytics;
  }

  public static void injectCallLauncher(MainActivity instance, CallHelper callLauncher) {
    instance.callLauncher = callLauncher;
  }

  public static void injectMissedCallNotifier(MainActivity instance, MissedCallNotifier missedCallNotifier) {
    instance.missedCallNotifier = missedCallNotifier;
  }

  public static void injectPresenter(MainActivity instance, ProfilePresenter<MainView> presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppSettings(MainActivity instance, AppPreferences appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectAccountService(MainActivity instance, OrchestraSession accountService) {
    instance.accountService = accountService;
  }
}
