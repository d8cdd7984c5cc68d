/*
 * Closed set of singleton events, each pairing the name passed to Firebase Analytics with
 * paramNames, an ordered list that AnalyticsTrackerImpl zips against the call's arguments by
 * position. Arguments beyond the list are dropped, and names with no argument are left out. Only
 * Int, Boolean and String values are stored, so label objects such as CallSource must be passed as
 * their value.
 */
package com.normevex.connect.analytics.events

sealed class AnalyticsEvent(val name: String) {
    /**
     * Events that keep this empty default are still logged, but with an empty bundle: zip yields
     * no pairs, so every argument passed is discarded.
     */
    open val paramNames = emptyList<String>()

    // Do not change event names!

    object SetCallPrefixEvent : AnalyticsEvent("set_call_prefix") {
        override val paramNames: List<String> = listOf("local")
    }

    object SetContactListEvent : AnalyticsEvent("set_contact_list") {
        override val paramNames: List<String> = listOf("local")
    }

    object SendDtmfEvent : AnalyticsEvent("send_dtmf")

    object SetCodecEvent : AnalyticsEvent("set_codec") {
        override val paramNames: List<String> = listOf("codec_name")
    }

    object SetSipPortEvent : AnalyticsEvent("set_sip_port") {
        override val paramNames: List<String> = listOf("sip_port")
    }

    object ForceShowIncomingCallEvent : AnalyticsEvent("force_show_incoming_call")

    object PushNotificationReceivedEvent : AnalyticsEvent("push_notification_received")

    object DndEnabledEvent : AnalyticsEvent("dnd_enabled") {
        override val paramNames: List<String> = listOf("enabled")
    }

    object CopyNumberEvent : AnalyticsEvent("copy_number") {
        override val paramNames: List<String> = listOf("source")
    }

    object MakeCallEvent : AnalyticsEvent("make_call") {
        /**
         * Through trackWithFlag, the appended flag takes the next free position, so with three
         * arguments it lands under "voip". Example: track(MakeCallEvent, "Dialpad", false) stores
         * source "Dialpad" and is_video false, and leaves is_direct and voip unset.
         */
        override val paramNames: List<String> = listOf("source", "is_video", "is_direct", "voip")
    }

    object MakeGsmCallEvent : AnalyticsEvent("make_gsm_call")

    object IncomingCallEvent : AnalyticsEvent("incoming_call") {
        override val paramNames: List<String> = listOf("result")
    }

    object HoldCallEvent : AnalyticsEvent("hold_call") {
        override val paramNames: List<String> = listOf("on_hold")
    }

    object HoldCallForGsmEvent : AnalyticsEvent("hold_call_for_gsm") {
        override val paramNames: List<String> = listOf("on_hold")
    }

    object ModifyBeforeCallEvent : AnalyticsEvent("modify_before_call") {
        override val paramNames: List<String> = listOf("source")
    }

    object JoinVideoConferenceEvent : AnalyticsEvent("join_video_conference") {
        override val paramNames: List<String> = listOf("source")
    }

    object CallLengthEvent : AnalyticsEvent("call_length") {
        /**
         * duration is stored only when passed as an Int; a Long or other numeric type is skipped
         * without error.
         */
        override val paramNames: List<String> = listOf("duration")
    }

    object MissedCallEvent : AnalyticsEvent("missed_call") {
        override val paramNames: List<String> = listOf("not_answered")
    }

    object NetworkTestEvent : AnalyticsEvent("network_test") {
        override val paramNames: List<String> = listOf("port_failed")
    }

    object OpenFaxEvent : AnalyticsEvent("open_fax")

    object TransferCallEvent : AnalyticsEvent("transfer_call")

    object AppUpdateFromMenuEvent : AnalyticsEvent("app_update_from_menu")
}
