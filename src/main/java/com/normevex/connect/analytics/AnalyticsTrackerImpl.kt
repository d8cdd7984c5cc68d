package com.normevex.connect.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.normevex.connect.analytics.events.AnalyticsEvent
import com.normevex.connect.helpers.AppPreferences
import com.normevex.connect.webservices.orchestra.OrchestraSession

class AnalyticsTrackerImpl(
    private val context: Context,
    private val settings: AppPreferences,
    private val accountSource: OrchestraSession
) : AnalyticsTracker {
    private val analytics = FirebaseAnalytics.getInstance(context)

    /**
     * Returns null only when params is null. Empty params give an empty bundle.
     */
    private fun buildBundle(event: AnalyticsEvent, params: List<Any?>?): Bundle? {
        // A null value is skipped but keeps its name, so later values stay under their own names.
        // For example, MakeCallEvent with (null, true) logs true under "is_video".
        return params
            ?.let { paramList ->
                val bundle = Bundle()
                // zip stops at the shorter list. Nulls and types other than Int, Boolean and String
                // are skipped, but they still use up their name.
                event.paramNames.zip(paramList).forEach { (name, value) ->
                    when (value) {
                        is Int -> bundle.putInt(name, value)
                        is Boolean -> bundle.putBoolean(name, value)
                        is String -> bundle.putString(name, value)
                    }
                }

                bundle
            }
    }

    override fun trackScreen(activity: Activity?, screen: String) {
        // Nothing is recorded when there is no activity.
        if (activity != null) {
            analytics.setCurrentScreen(activity, screen, null)
        }
    }

    // Appends the default call type setting as the last parameter
    override fun trackWithFlag(event: AnalyticsEvent, vararg params: Any?) {
        val paramList = params.toMutableList()
        // The flag takes the slot after the given params, so it gets a name only if paramNames has
        // one there. MakeCallEvent with three params puts it under "voip".
        paramList.add(settings.isDefaultCallType)
        analytics.logEvent(event.name, buildBundle(event, paramList))
    }

    override fun trackLogin(success: Boolean, method: String) {
        // The server property is set only when an account with a pbxUrl exists.
        accountSource.account?.pbxUrl?.let { url ->
            analytics.setUserProperty("server", url)
        }

        analytics.logEvent("login", Bundle(2).apply {
            putString("method", method)
            putBoolean("success", success)
        })
    }

    override fun track(event: AnalyticsEvent, vararg params: Any?) {
        analytics.logEvent(event.name, buildBundle(event, params.toMutableList()))
    }
}
