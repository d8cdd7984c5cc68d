package com.normevex.connect.webservices.orchestra.models

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Login {

    private const val datePattern = "EEE',' dd MMM yyyy HH:mm:ss 'GMT'"
    /**
     * Locale.US keeps day and month names in English whatever the device locale, and the time is
     * given in GMT, as the pattern says.
     */
    private val dateFormat = SimpleDateFormat(datePattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }

    data class Response(
            @SerializedName(ResponseParams.expiration) internal val expiration: String?,
            @SerializedName(ResponseParams.token) internal val token: String?,
            @SerializedName(ResponseParams.reason) internal val reason: Int?
    )

    object RequestParams {
        const val api = "api"
        const val username = "username"
        const val password = "password"
        const val date = "request_date"
        const val timeZone = "browser_tz"
    }

    object ResponseParams {
        const val token = "token"
        const val expiration = "sessionexpiry"
        const val reason = "reason"
    }

    object RequestValues {
        /**
         * Sent as the string "true", not a JSON boolean.
         */
        const val api = "true"
        /**
         * The date is the time of each request. The time zone is read once, when RequestValues is
         * first used, and stays fixed for the life of the process.
         */
        val date get() = synchronized(dateFormat) { dateFormat.format(Date()) }
        val timeZone = TimeZone.getDefault().id
    }
}
