/*
 * Closed set of call-origin constants, each holding a fixed String label in value.
 */
package com.normevex.connect.analytics.events

sealed class CallOrigin(val value: String) {
    object DialpadOrigin : CallOrigin("Dialpad")

    object ExternalConnectOrigin : CallOrigin("External with Connect Protocol")

    object GuestAccessOrigin : CallOrigin("Guest Access")
}
