/*
 * Sets ChatFragment's package-private analytics field, which its onResume needs already set.
 */
package com.normevex.connect.mainfragments;

import com.normevex.connect.analytics.CompositeListener;

public final class ChatFragmentMembersInjector {
  public static void injectAnalytics(ChatFragment instance, CompositeListener analytics) {
    instance.analytics = analytics;
  }
}
