/*
 * Dagger members injector for CallReceiver. injectMembers asks the provider for a
 * MissedCallNotifier each time it runs and stores it through the static injectMissedCallHelper,
 * which can also be called directly to set the field.
 */
package com.normevex.connect.receivers;

import com.normevex.connect.helpers.MissedCallNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CallReceiver's package-private missedCallHelper field.
 */
public final class CallReceiver_MembersInjector implements MembersInjector<CallReceiver> {
  private final Provider<MissedCallNotifier> missedCallHelperProvider;

  public CallReceiver_MembersInjector(Provider<MissedCallNotifier> missedCallHelperProvider) {
    this.missedCallHelperProvider = missedCallHelperProvider;
  }

  @Override
  public void injectMembers(CallReceiver instance) {
    // Provider.get runs on every injection, so whether receivers share one notifier depends on how
    // the provider is scoped.
    injectMissedCallHelper(instance, missedCallHelperProvider.get());
  }

  public static void injectMissedCallHelper(CallReceiver instance, MissedCallNotifier missedCallHelper) {
    instance.missedCallHelper = missedCallHelper;
  }
}
