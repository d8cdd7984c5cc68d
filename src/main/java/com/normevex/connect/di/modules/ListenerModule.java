/*
 * Builds the analytics tracker from Context, preferences and session. It then wraps that tracker
 * in a CompositeListener holding only it, so every call on the composite reaches just that
 * tracker.
 */
package com.normevex.connect.di.modules;

import android.content.Context;

import com.normevex.connect.analytics.AnalyticsTrackerImpl;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

import kotlin.collections.CollectionsKt;

public final class ListenerModule {

    public AnalyticsTrackerImpl provideListener(Context context, AppPreferences settings, OrchestraSession orchestraSession) {
        return new AnalyticsTrackerImpl(context, settings, orchestraSession);
    }

    public CompositeListener provideCompositeListener(AnalyticsTrackerImpl listener) {
        // The list holds one element, and listOf makes it read-only, so the composite's tracker
        // list cannot grow later.
        return new CompositeListener(CollectionsKt.listOf(listener));
    }
}
