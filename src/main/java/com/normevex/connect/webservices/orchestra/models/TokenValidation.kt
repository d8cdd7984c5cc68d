/*
 * Defines the request and response bodies for a token check in a method/params/id envelope.
 * Request defaults method to "isValid" and id to 0 and carries the arguments in params. Response
 * reads back the boolean result, the id and an optional error code.
 */
package com.normevex.connect.webservices.orchestra.models

import com.google.gson.annotations.SerializedName

object TokenValidation {
    object RequestParams {
        const val method = "method"
        const val params = "params"
        const val id = "id"
    }
    object RequestValues {
        const val method = "isValid"
        const val id = 0
    }
    object ResponseParams {
        const val result = "result"
        const val error = "error"
        const val id = "id"
    }
    /**
     * params is nullable and has no default, so every caller must pass it explicitly, even if only
     * as null.
     */
    data class Request(
            @SerializedName(RequestParams.params) internal val params: ArrayList<String>?,
            @SerializedName(RequestParams.id) internal val id: Int = TokenValidation.RequestValues.id,
            @SerializedName(RequestParams.method) internal val method: String? = TokenValidation.RequestValues.method
    )
    data class Response(
            @SerializedName(ResponseParams.error) internal val error: Int?,
            @SerializedName(ResponseParams.id) internal val id: Int,
            @SerializedName(ResponseParams.result) internal val result: Boolean
    )
}
