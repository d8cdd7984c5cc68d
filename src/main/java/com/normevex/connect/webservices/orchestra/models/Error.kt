/*
 * Maps a failure reply's msg, errcode and success keys. Every field is nullable, so a reply may
 * omit any of them without breaking parsing.
 */
package com.normevex.connect.webservices.orchestra.models

import com.google.gson.annotations.SerializedName

object Error {
    internal object Params {
        const val success = "success"
        const val errorCode = "errcode"
        const val message = "msg"
    }

    data class Response(
            @SerializedName(Params.message) internal val message: String?,
            @SerializedName(Params.errorCode) internal val errorCode: Int?,
            @SerializedName(Params.success) internal val success: Boolean?
    )
}
