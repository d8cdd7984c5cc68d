/*
 * Closed set of three call-outcome constants, each exposing its fixed label as value.
 */
package com.normevex.connect.analytics.events

sealed class CallResult(val value: String) {
    object AcceptedResult : CallResult("Accepted")

    object AcceptedVideoResult : CallResult("Accepted Video")

    object RejectedResult : CallResult("Rejected")
}
