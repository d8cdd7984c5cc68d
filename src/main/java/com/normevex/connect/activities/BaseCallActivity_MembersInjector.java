/*
 * Stores the given CompositeListener in BaseCallActivity's tracker, which its hold and DTMF
 * handlers report through.
 */
package com.normevex.connect.activities;

import com.normevex.connect.analytics.CompositeListener;

public final class BaseCallActivity_MembersInjector {
  public static void injectTracker(BaseCallActivity instance, CompositeListener tracker) {
    instance.tracker = tracker;
  }
}
