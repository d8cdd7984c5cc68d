/*
 * Stores the listener that IncomingCall's logCallAction reports answer and decline results
 * through.
 */
package com.normevex.connect.activities;

import com.normevex.connect.analytics.CompositeListener;

public final class IncomingCall_MembersInjector {
  public static void injectTracker(IncomingCall instance, CompositeListener tracker) {
    instance.tracker = tracker;
  }
}
