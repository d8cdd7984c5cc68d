/*
 * Describes a request that names a number to call and a number to connect, and its reply. Gson
 * maps each property through the key constants kept beside it, so keys can change without renaming
 * fields.
 */
package com.normevex.connect.webservices.orchestra.models

import com.google.gson.annotations.SerializedName

internal object ClickAndDial {

    internal object RequestParams {
        const val numberToCall = "number_to_call"
        const val numberToConnect = "number_to_connect"
        const val data = "data"
    }

    data class Request(
            @SerializedName(RequestParams.numberToCall) internal val numberToCall: String?,
            @SerializedName(RequestParams.numberToConnect) internal val numberToConnect: String?
    )

    internal object ResponseParams {
        const val result = "result"
        const val msg = "msg"
        const val errorCode = "errcode"
    }

    /**
     * result is a non-null Boolean, so if the key is missing it reads as false, while msg and
     * errcode stay null.
     */
    data class Response(
            @SerializedName(ResponseParams.msg) internal val msg: String?,
            @SerializedName(ResponseParams.result) internal val result: Boolean,
            @SerializedName(ResponseParams.errorCode) internal val errorCode: Int?
    )
}
