/*
 * Contract for logging screens, events with positional parameters, events with an appended flag,
 * and login outcomes; AnalyticsTrackerImpl forwards these to Firebase Analytics.
 */
package com.normevex.connect.analytics

import android.app.Activity
import com.normevex.connect.analytics.events.AnalyticsEvent

interface AnalyticsTracker {
    fun trackScreen(activity: Activity?, screen: String)
    fun track(event: AnalyticsEvent, vararg params: Any?)
    fun trackWithFlag(event: AnalyticsEvent, vararg params: Any?)
    fun trackLogin(success: Boolean, method: String)
}
