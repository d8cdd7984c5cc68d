/*
 * Shows the contact preferences from R.xml.preferences_contacts and reports them to analytics.
 * onCreate injects analyticsManager and tracks the screen. The fragment listens to the shared
 * preferences only between onResume and onPause. While listening, a change to the
 * contacts_local_pref key sends SetContactListEvent with the new value.
 */
package com.normevex.connect.activities.settings.contacts

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.normevex.connect.analytics.CompositeListener
import com.normevex.connect.analytics.events.AnalyticsEvent
import com.normevex.connect.analytics.events.ScreenName
import dagger.android.support.AndroidSupportInjection
import it.telecomitalia.collaboration.R
import javax.inject.Inject

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class ContactsPreferencesFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var analyticsManager: CompositeListener

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_contacts, rootKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because trackScreen two lines below reads the lateinit
        // analyticsManager.
        AndroidSupportInjection.inject(this)
        setHasOptionsMenu(true)
        analyticsManager.trackScreen(activity, ScreenName.ContactPreferencesScreen.value)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so changes made while the fragment is not resumed are not
        // reported.
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(pref: SharedPreferences, key: String?) {
        if(key == getString(R.string.contacts_local_pref)) {
            // The value is stored as a string. toBoolean gives true only for "true" in any letter
            // case, so "false" or "yes" both report false.
            val enabled = pref.getString(key, "true")!!.toBoolean()
            analyticsManager.track(AnalyticsEvent.SetContactListEvent, enabled)
        }
    }
}
