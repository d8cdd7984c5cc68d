/*
 * Forwards each analytics call to every tracker in a list, in list order, so callers can hold one
 * tracker that stands for several. Calls pass through unchanged, except that each tracker receives
 * its own copy of the payload array.
 */
package com.normevex.connect.analytics;

import android.app.Activity;

import com.normevex.connect.analytics.events.AnalyticsEvent;

import java.util.Arrays;
import java.util.List;

public final class CompositeListener implements AnalyticsTracker {
    private final List<AnalyticsTracker> listeners;

    public CompositeListener(List<? extends AnalyticsTracker> listeners) {
        // The cast is unchecked, and the given list is stored as it is, so later changes to that
        // list change which trackers are called.
        this.listeners = (List<AnalyticsTracker>) listeners;
    }

    @Override
    public void trackScreen(Activity activity, String screenName) {
        for (AnalyticsTracker listener: listeners) {
            listener.trackScreen(activity, screenName);
        }
    }

    @Override
    public void trackWithFlag(AnalyticsEvent event, Object... payload) {
        for (AnalyticsTracker listener: listeners) {
            // A separate copy for each tracker stops changes one tracker makes to the array from
            // reaching the next. An explicitly null payload array fails here on its length.
            listener.trackWithFlag(event, Arrays.copyOf(payload, payload.length));
        }
    }

    @Override
    public void trackLogin(boolean success, String method) {
        for (AnalyticsTracker listener: listeners) {
            listener.trackLogin(success, method);
        }
    }

    @Override
    public void track(AnalyticsEvent event, Object... payload) {
        for (AnalyticsTracker listener: listeners) {
            listener.track(event, Arrays.copyOf(payload, payload.length));
        }
    }
}
