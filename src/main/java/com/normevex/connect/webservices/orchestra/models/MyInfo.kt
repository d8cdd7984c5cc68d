/*
 * Gson model for the user's profile reply, mapping name parts and email from the ResponseParams
 * keys.
 */
package com.normevex.connect.webservices.orchestra.models

import com.google.gson.annotations.SerializedName

internal object MyInfo {
    /**
     * Every parameter has a default, so Kotlin also gives the class a no-arg constructor that Gson
     * can use. A key missing from the reply then keeps "", while an explicit JSON null still sets
     * null.
     */
    data class Response(
            @SerializedName(ResponseParams.firstName) internal val firstName: String? = "",
            @SerializedName(ResponseParams.middleName) internal val middleName: String? = "",
            @SerializedName(ResponseParams.lastName) internal val lastName: String? = "",
            @SerializedName(ResponseParams.email) internal val email: String? = ""
    )

    object ResponseParams {
        const val firstName = "firstname"
        const val middleName = "middlename"
        const val lastName = "lastname"
        const val email = "email"
    }
}
