/*
 * Describes the JSON body of a call report. CallRequest puts the shared keys from
 * Base.BaseRequestParams next to call-specific keys, and nests RtpStats, which holds received and
 * sent stream statistics from the SIP library. The enums give the wire strings for direction and
 * connection type, but CallRequest stores plain strings, so nothing ties its fields to these
 * enums.
 */
package com.normevex.connect.webservices.jumble.model

import com.google.gson.annotations.SerializedName

import net.gotev.sipservice.RtpStreamStats

/**
 * CallEvent models for requests and responses.
 */
object CallEvent {

    // Maps JSON fields to request fields
    object CallParams {
        const val duration = "duration"
        const val direction = "direction"
        const val connType = "conn_type"
        const val audioCodec = "audio_codec"
        const val hangupCause = "hangup_cause"
        const val rating = "rating"
        /**
         * Key for a nested RtpStats object rather than a flat value.
         */
        const val rtpStats = "rtp_stats"
    }

    /**
     * Gson writes each property under the name in its SerializedName annotation, so a JSON key
     * changes only by editing the constants above.
     */
    data class CallRequest(
            // BaseRequest params
            @SerializedName(Base.BaseRequestParams.timestamp)
            internal val timestamp: Long,

            @SerializedName(Base.BaseRequestParams.appId)
            internal val appId: String?,

            @SerializedName(Base.BaseRequestParams.version)
            internal val version: String?,

            @SerializedName(Base.BaseRequestParams.domain)
            internal val domain: String?,

            // CallRequest specific params
            @SerializedName(CallParams.duration)
            internal val duration: Int,

            @SerializedName(CallParams.direction)
            internal val direction: String?,

            @SerializedName(CallParams.connType)
            internal val connType: String?,

            @SerializedName(CallParams.audioCodec)
            internal val audioCodec: String?,

            @SerializedName(CallParams.hangupCause)
            internal val hangupCause: String?,

            @SerializedName(CallParams.rating)
            internal val rating: Int?,

            @SerializedName(CallParams.rtpStats)
            internal val rtpStats: RtpStats?
    )

    object RtpStatsParams {
        const val rx = "rx"
        const val tx = "tx"
    }

    data class RtpStats(
            @SerializedName(RtpStatsParams.rx)
            internal val rx: RtpStreamStats?,

            @SerializedName(RtpStatsParams.tx)
            internal val tx: RtpStreamStats?
    )

    /**
     * Since CallRequest.direction is a String, callers must pass dir, such as "inbound", and not
     * the enum name INBOUND.
     */
    enum class Direction(val dir: String) {
        INBOUND("inbound"),
        OUTBOUND("outbound");
    }

    /**
     * Mobile values use an upper-case G, such as "4G", while "wifi" and "not_available" are
     * lower-case.
     */
    enum class ConnType(val type: String) {
        WIFI("wifi"),
        TWO_G("2G"),
        THREE_G("3G"),
        FOUR_G("4G"),
        NOT_AVAILABLE("not_available");
    }
}
