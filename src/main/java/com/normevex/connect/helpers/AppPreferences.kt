/*
 * Reads and writes app settings in the default shared preferences, with a few keys written as
 * literals and most taken from string resources. Each getter reads the store on every call instead
 * of caching, so a value written by a setter or by a settings screen is seen on the next read.
 * Writes go through apply, which commits asynchronously. Codec priorities are kept as a Gson JSON
 * string, and the class also builds the privacy policy dialog.
 */
package com.normevex.connect.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.normevex.connect.utils.FlavorUtils

import it.telecomitalia.collaboration.R

import net.gotev.sipservice.CodecPriority

class AppPreferences(private val context: Context, private val gson: Gson) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getAppVersionCode() = preferences.getInt("app_version_code", 0)

    /**
     * The dialog is built with the context passed in, which shadows the stored one. The back key
     * and outside taps cannot dismiss it. Its neutral button opens the privacy policy URL in a
     * viewer, and a terms-of-service button is added only for flavors that have one.
     */
    fun createPrivacyPolicyDialog(context: Context): AlertDialog = AlertDialog.Builder(context).apply {
        setCancelable(false)
        setTitle(R.string.privacy_policy_dialog_title)
        setMessage(R.string.privacy_policy_dialog_message)
        setNeutralButton(R.string.privacy_policy_dialog_neutral_button_label) { _, _ ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.about_activity_privacy_policy_url))))
        }
        setPositiveButton(R.string.privacy_policy_dialog_positive_button_label) { _, _ -> setPrivacyPolicyAccepted(false) }
        if (FlavorUtils.hasTermsOfService(context)) {
            setNegativeButton(R.string.about_activity_tos) { _, _ ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.about_activity_tos_url))))
            }
        }
    }.create()

    fun setAppVersionCode(version: Int) = preferences.edit().putInt("app_version_code", version).apply()

    fun setGuestName(guestName: String?) = preferences.edit().putString("guest_name_key", guestName).apply()

    var codecPriorities: ArrayList<CodecPriority>?
        get() {
            // A missing key yields the default "", which means nothing was stored and makes the
            // getter return null.
            val json = preferences.getString("codec_priorities", "")!!
            if (json.isEmpty()) {
                return null
            }
            // The TypeToken keeps the generic list type that erasure would drop, so Gson builds
            // CodecPriority elements rather than plain maps.
            val codecType = object : TypeToken<ArrayList<CodecPriority?>?>() {}.type
            return gson.fromJson<ArrayList<CodecPriority>>(json, codecType)
        }
        set(codecPriorities) {
            val json = gson.toJson(codecPriorities)
            preferences.edit().putString("codec_priorities", json).apply()
        }

    fun setPrivacyPolicyAccepted(isAccepted: Boolean) = preferences.edit().putBoolean("privacy_policy_key", isAccepted).apply()

    val callPrefix get() = preferences.getString(context.getString(R.string.call_prefix_key), "")

    fun getCallType() = preferences.getString(context.getString(R.string.call_type_pref), "0")

    fun getContactsToShow() = preferences.getString(context.getString(R.string.contacts_to_show_pref), "all")

    fun getGuestName() = preferences.getString("guest_name_key", context.getString(R.string.default_guest_name))

    val myNumber get() = preferences.getString(context.getString(R.string.my_number_pref), "")

    val sipPort get() = preferences.getString(context.getString(R.string.custom_telephone_sip_port), "5060")

    val isDefaultCallType get() = "0" == preferences.getString(context.getString(R.string.call_type_pref), "0")

    fun isDndEnabled() = preferences.getBoolean(context.getString(R.string.dnd_key), false)

    fun isForceShowIncomingView() = preferences.getBoolean(context.getString(R.string.force_show_incoming_view_key), false)

    val isDeviceContactsEnabled get() = preferences.getBoolean(context.getString(R.string.enable_device_contacts_key), false)

    val isPbxContactsEnabled get() = preferences.getBoolean(context.getString(R.string.enable_pbx_contacts_key), false)

    fun resetSipPort() {
        // Writes only when the stored port differs from 5060, so an unchanged value causes no
        // preference write.
        if ("5060" != preferences.getString(context.getString(R.string.custom_telephone_sip_port), "5060")) {
            preferences.edit().putString(context.getString(R.string.custom_telephone_sip_port), "5060").apply()
        }
    }

    fun isPrivacyPolicyAccepted() = preferences.getBoolean("privacy_policy_key", true)

    val isLocalContactsEnabled: Boolean
        get() = java.lang.Boolean.parseBoolean(preferences.getString(context.getString(R.string.contacts_local_pref), "true") ?: "true")
}
