/*
 * Holds the keys for asking for fax files by ids with preview set to false, and the reply carrying
 * a data string and a success flag.
 */
package com.normevex.connect.webservices.orchestra.models

import com.google.gson.annotations.SerializedName

object DownloadFax {
    internal object RequestParams {
        const val ids = "ids"
        const val preview = "preview"
    }

    internal object RequestValues {
        const val preview = "false"
    }

    data class GetUrlResponse(
            @SerializedName(Base.ResponseParams.data) internal val data: String?,
            @SerializedName(Base.ResponseParams.success) internal val success: Boolean
    )
}
