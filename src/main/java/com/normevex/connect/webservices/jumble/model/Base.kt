/*
 * Gathers the JSON key names shared by Jumble requests, which CallEvent.CallRequest reuses, and a
 * response envelope whose nullable type and message fields Gson fills from the matching keys.
 */
package com.normevex.connect.webservices.jumble.model

import com.google.gson.annotations.SerializedName

/**
 * Base models for requests and responses.
 */
object Base {

    object BaseRequestParams {
        const val appId = "appid"
        const val version = "version"
        const val domain = "domain"
        const val timestamp = "timestamp"
    }

    object BaseResponseParams {
        const val type = "type"
        const val message = "message"
    }

    data class BaseResponse(
            @SerializedName(BaseResponseParams.type)
            internal val type: String?,

            @SerializedName(BaseResponseParams.message)
            internal val message: String?
    )
}
