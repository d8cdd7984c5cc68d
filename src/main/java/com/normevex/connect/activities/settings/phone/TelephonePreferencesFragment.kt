/*
 * Shows the telephone preferences, gives three text fields a numeric keyboard, and acts on changed
 * values while the fragment is resumed. onSharedPreferenceChanged sends each key to its own
 * handler. A new SIP port reconfigures the account through OrchestraSession. The DND switch goes
 * to the SIP service. The contact and incoming-view switches only send analytics events. onCreate
 * must inject the fields before the screen is tracked.
 */
package com.normevex.connect.activities.settings.phone

import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.normevex.connect.analytics.CompositeListener
import com.normevex.connect.analytics.events.AnalyticsEvent
import com.normevex.connect.analytics.events.ScreenName
import com.normevex.connect.utils.AndroidVersion
import com.normevex.connect.webservices.orchestra.OrchestraSession
import dagger.android.support.AndroidSupportInjection
import timber.log.Timber
import it.telecomitalia.collaboration.R
import javax.inject.Inject
import net.gotev.sipservice.SipServiceCommand

@Suppress("UNUSED_ANONYMOUS_PARAMETER", "PrivatePropertyName")
class TelephonePreferencesFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var analyticsManager: CompositeListener
    @Inject
    lateinit var sessionManager: OrchestraSession

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_telephone, rootKey)
        // Runs after the resource is loaded, because the preferences it looks up only exist once
        // the hierarchy is set.
        setupInputTypes()

        // When AndroidVersion.isAfterPie() is true, the force-show switch is removed from the
        // screen.
        if (AndroidVersion.isAfterPie()) removeForceShowIncomingPref()
    }

    private fun removeForceShowIncomingPref() {
        val legacyForceShowPref = findPreference<SwitchPreference>(getString(R.string.force_show_incoming_view_key))
        // If the preference or its parent is missing, nothing is removed.
        legacyForceShowPref?.parent?.removePreference(legacyForceShowPref)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        analyticsManager.trackScreen(activity, ScreenName.TelephonePreferencesScreen.value)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(pref: SharedPreferences, key: String?) {
        // Each key comes from a string resource and is compared when the change arrives. A null
        // key matches no branch and is ignored.
        when (key) {
            getString(R.string.custom_telephone_sip_port) -> {
                // A missing or null stored value falls back to "5060".
                setSipPort(pref.getString(key, "5060") ?: "5060")
            }
            getString(R.string.dnd_key) -> {
                setDndEnabled(pref.getBoolean(key, false))
            }
            getString(R.string.enable_device_contacts_key) -> {
                trackDeviceContacts(pref.getBoolean(key, false))
            }
            getString(R.string.enable_pbx_contacts_key) -> {
                trackPbxContacts(pref.getBoolean(key, false))
            }
            getString(R.string.force_show_incoming_view_key) -> {
                trackForceShowIncoming(pref.getBoolean(key, false))
            }
        }
    }

    private fun setupInputTypes() {
        // SIP Port
        val customSipPortPref = findPreference<EditTextPreference>(getString(R.string.custom_telephone_sip_port))
        // Each listener runs when the edit dialog binds its EditText, so the input type is set
        // every time the dialog opens.
        customSipPortPref?.setOnBindEditTextListener(NumericInputTypeSetter)

        // My Number
        val myNumberPref = findPreference<EditTextPreference>(getString(R.string.my_number_pref))
        myNumberPref?.setOnBindEditTextListener(MyNumberInputTypeSetter)

        // Call Prefix
        val callPrefixPref = findPreference<EditTextPreference>(getString(R.string.call_prefix_key))
        callPrefixPref?.setOnBindEditTextListener(CallPrefixInputTypeSetter)
    }

    private fun setSipPort(newPort: String) {
        val sipAccount = sessionManager.sipAccount
        // Nothing happens unless an account exists and reports isDefined.
        if (sipAccount != null && sipAccount.isDefined) {
            val oldSipPort = sipAccount.port
            // Empty or out-of-range input is ignored
            val newSipPort = newPort.toIntOrNull() ?: return
            // If the port has not changed, nothing is reconfigured or tracked. For example, saving
            // 5060 again while the account already uses 5060 does nothing.
            if (oldSipPort != newSipPort) {
                try {
                    sipAccount.port = newSipPort
                    sessionManager.setupSipAccount(sipAccount)
                    analyticsManager.track(AnalyticsEvent.SetSipPortEvent, newPort)
                    Timber.i("SIP Port changed successfully from $oldSipPort to $newSipPort")
                } catch (ex: Exception) {
                    Timber.e(ex, "Error while setting new SIP Port from $oldSipPort to $newSipPort")
                    Toast.makeText(activity, getString(R.string.sip_port_error), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun setDndEnabled(dndEnabled: Boolean) {
        // The new state goes to the SIP service first, and the event then records it as on or off.
        SipServiceCommand.setDND(context, dndEnabled)
        analyticsManager.track(AnalyticsEvent.DndEnabledEvent, dndEnabled)
    }

    private fun trackDeviceContacts(enabled: Boolean) {
        // Only turning the switch on is reported, with true; turning it off sends nothing.
        if (enabled) {
            analyticsManager.track(AnalyticsEvent.SetCallPrefixEvent, true)
        }
    }

    private fun trackPbxContacts(enabled: Boolean) {
        // Follows the same rule as trackDeviceContacts, but the event carries false.
        if (enabled) {
            analyticsManager.track(AnalyticsEvent.SetCallPrefixEvent, false)
        }
    }

    private fun trackForceShowIncoming(enabled: Boolean) {
        // Only switching on is reported, and the event carries no value.
        if (enabled) {
            analyticsManager.track(AnalyticsEvent.ForceShowIncomingCallEvent)
        }
    }

    /**
     * Gives the SIP port field the number keyboard.
     */
    private object NumericInputTypeSetter : EditTextPreference.OnBindEditTextListener {
        override fun onBindEditText(editText: EditText) {
            editText.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

    /**
     * Gives the user's own number field the same numeric input type.
     */
    private object MyNumberInputTypeSetter : EditTextPreference.OnBindEditTextListener {
        override fun onBindEditText(editText: EditText) {
            editText.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

    /**
     * Gives the call prefix field the same numeric input type.
     */
    private object CallPrefixInputTypeSetter : EditTextPreference.OnBindEditTextListener {
        override fun onBindEditText(editText: EditText) {
            editText.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }
}
