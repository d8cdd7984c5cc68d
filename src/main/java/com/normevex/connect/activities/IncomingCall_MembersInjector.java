package com.normevex.connect.activities;

import com.normevex.connect.analytics.CompositeListener;

import d.b_2;

/**
 * Sets the package-private tracker field used by logCallAction.
 */
public final class IncomingCall_MembersInjector implements b_2<IncomingCall> {
  public static void injectTracker(IncomingCall instance, CompositeListener tracker) {
    instance.tracker = tracker;
  }
}
