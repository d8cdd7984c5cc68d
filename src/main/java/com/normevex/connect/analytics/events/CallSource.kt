/*
 * Two fixed source labels, Recents and Contacts, exposed through value.
 */
package com.normevex.connect.analytics.events

sealed class CallSource(val value: String) {
    object RecentsSource : CallSource("Recents")

    object ContactsSource : CallSource("Contacts")
}
