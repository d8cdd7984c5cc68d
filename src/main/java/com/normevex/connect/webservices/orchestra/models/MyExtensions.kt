/*
 * Gson models for the extensions reply. Response reuses the Base.ResponseParams keys for its data
 * list and results count, and each Extension carries a username and password. RequestValues holds
 * fixed start, limit and page numbers.
 */
package com.normevex.connect.webservices.orchestra.models

import com.google.gson.annotations.SerializedName

internal object MyExtensions {
    data class Response(
            @SerializedName(Base.ResponseParams.data) internal val data: ArrayList<Extension>,
            @SerializedName(Base.ResponseParams.results) internal val results: Int
    )

    data class Extension(
            @SerializedName(ResponseParams.username) internal val username: String?,
            @SerializedName(ResponseParams.password) internal val password: String?
    )

    object RequestValues {
        const val start = 0
        const val limit = 10
        const val page = 1
    }

    object ResponseParams {
        const val username = "username"
        const val password = "password"
    }
}
