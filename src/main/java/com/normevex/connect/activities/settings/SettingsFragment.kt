/*
 * Shows the top-level preferences from R.xml.preference_main, starting at rootKey when one is
 * given.
 */
package com.normevex.connect.activities.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import it.telecomitalia.collaboration.R

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_main, rootKey)
    }
}
