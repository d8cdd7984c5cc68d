package com.normevex.connect.activities;

import com.normevex.connect.analytics.CompositeListener;

import d.b_2;

/**
 * Sets the package-private tracker field, which must stay visible to this package.
 */
public final class BaseCallActivity_MembersInjector implements b_2<BaseCallActivity> {
  public static void injectTracker(BaseCallActivity instance, CompositeListener tracker) {
    instance.tracker = tracker;
  }
}
