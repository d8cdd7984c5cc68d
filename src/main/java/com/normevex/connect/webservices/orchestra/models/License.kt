/*
 * Holds the Gson models for license calls. CreateRequest and UpdateRequest are serialized into
 * request bodies, and Response is parsed from replies, with its data list holding CreateResponse
 * entries. Each JSON key comes from the RequestParams or ResponseParams constants, and both
 * requests default application to RequestValues.application.
 */
package com.normevex.connect.webservices.orchestra.models

import com.google.gson.annotations.SerializedName

object License {
    data class Response(
            @SerializedName(ResponseParams.data) internal val data: ArrayList<CreateResponse>?,
            @SerializedName(ResponseParams.errorCode) internal val errorCode: Int?,
            @SerializedName(ResponseParams.success) internal val success: Boolean
    )

    data class CreateRequest(
            @SerializedName(RequestParams.application) internal val application: String? = RequestValues.application
    )

    data class CreateResponse(
            @SerializedName(ResponseParams.now) internal val now: Long,
            @SerializedName(ResponseParams.id) internal val id: Int
    )

    /**
     * If application is left out, RequestValues.application is sent. Passing null instead lets
     * Gson drop the key, since Gson skips null fields by default.
     */
    data class UpdateRequest(
            @SerializedName(RequestParams.application) internal val application: String? = RequestValues.application,
            @SerializedName(RequestParams.id) internal val id: Int,
            @SerializedName(RequestParams.token) internal val token: String?
    )

    object RequestParams {
        const val id = "id"
        const val token = "token"
        const val application = "application"
        const val data = "data"
    }

    object ResponseParams {
        const val success = "success"
        const val data = "data"
        const val now = "now"
        const val id = "id"
        const val errorCode = "errcode"
    }

    object RequestValues {
        const val application = "softphonev0"
    }
}
