/*
 * Six screen labels whose value Strings suit trackScreen's screen argument; trackScreen records
 * nothing when given a null activity.
 */
package com.normevex.connect.analytics.events

sealed class ScreenName(val value: String) {
    object PhoneScreen : ScreenName("Phone")

    object ContactsScreen : ScreenName("Contacts")

    object ChatScreen : ScreenName("Chat")

    object FaxScreen : ScreenName("Fax")

    object TelephonePreferencesScreen : ScreenName("TelephonePreferences")

    object ContactPreferencesScreen : ScreenName("ContactPreferences")
}
