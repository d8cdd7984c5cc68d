/*
 * Static setters that fill the recent calls fragment's view model factory, analytics listener,
 * call helper and session fields by direct assignment. viewModelFactory must be set before the
 * fragment's onCreate, which passes it to ViewModelProviders, while the others are used only when
 * refresh or a row action runs.
 */
package com.normevex.connect.fragments.recentcalls;

import androidx.lifecycle.ViewModelProvider;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.helpers.CallHelper;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

public final class RecentCallsFragment_MembersInjector {
  public static void injectViewModelFactory(RecentCallsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalyticsManager(RecentCallsFragment instance,
      CompositeListener analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectCallHelper(RecentCallsFragment instance, CallHelper callHelper) {
    instance.callHelper = callHelper;
  }

  public static void injectAccountManager(RecentCallsFragment instance,
      OrchestraSession accountManager) {
    instance.accountManager = accountManager;
  }
}
