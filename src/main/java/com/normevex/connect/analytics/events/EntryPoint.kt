/*
 * Closed set of seven entry-point constants with fixed String labels; some share text with
 * CallSource and CallOrigin, so the string alone doesn't identify the class.
 */
package com.normevex.connect.analytics.events

sealed class EntryPoint(val value: String) {
    object DialpadEntry : EntryPoint("Dialpad")

    object RecentsEntry : EntryPoint("Recents")

    object ContactsEntry : EntryPoint("Contacts")

    object SpeedDialsEntry : EntryPoint("Speed Dials")

    object MissedCallEntry : EntryPoint("MissedCall Action")

    object ExternalTelEntry : EntryPoint("External with Tel Protocol")

    object ExternalAppProtocolEntry : EntryPoint("External with Acme Protocol")
}
