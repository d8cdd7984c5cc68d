/*
 * Describes a fax list reply. Gson reads the data array into Fax entries, matches each field by
 * its ResponseParams key and turns the direction string into FaxDirection. Keys and values for a
 * text query, a column filter and newest-first sorting sit alongside.
 */
package com.normevex.connect.webservices.orchestra.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

object Faxes {

    data class Response(
            @SerializedName(Base.ResponseParams.data) internal val data: ArrayList<Fax>
    )

    internal object FaxDirectionValues {
        const val inbound = "inbound"
        const val outbound = "outbound"
    }

    /**
     * Fields match the JSON keys, not the property names, so receiver reads recipient and
     * timestamp reads date. The defaults on fileName, pages and notes belong to the Kotlin
     * constructor, which Gson can bypass, so a missing fileName or notes may still come back null.
     */
    data class Fax(
            @SerializedName(ResponseParams.id) val id: Int,
            @SerializedName(ResponseParams.sender) val sender: String?,
            @SerializedName(ResponseParams.receiver) val receiver: String?,
            @SerializedName(ResponseParams.direction) val direction: FaxDirection?,
            @SerializedName(ResponseParams.timestamp) val timestamp: Long,
            @SerializedName(ResponseParams.successCode) val successCode: Int,
            @SerializedName(ResponseParams.resultText) val resultText: String?,
            @SerializedName(ResponseParams.resultCode) val resultCode: Int,
            @SerializedName(ResponseParams.attempts) val attempts: Int,
            @SerializedName(ResponseParams.fileName) val fileName: String? = "",
            @SerializedName(ResponseParams.pages) val pages: Int = 0,
            @SerializedName(ResponseParams.notes) val notes: String? = ""
    )

    /**
     * Gson reads any direction string other than inbound or outbound as null rather than failing.
     */
    enum class FaxDirection {
        @SerializedName(FaxDirectionValues.inbound) INBOUND,
        @SerializedName(FaxDirectionValues.outbound) OUTBOUND
    }

    internal object ResponseParams {
        const val id = "id"
        const val sender = "sender"
        const val receiver = "recipient"
        const val direction = "direction"
        const val timestamp = "date"
        const val successCode = "fax_success"
        const val resultText = "fax_result_text"
        const val resultCode = "fax_result_code"
        const val attempts = "attempts"
        const val fileName = "filename"
        const val pages = "fax_pages"
        const val notes = "notes"
    }

    internal object RequestParams {
        const val query = "query"
        const val filter = "column_filter"
    }

    /**
     * Sorts on the date key in descending order, so the newest faxes come first.
     */
    internal object RequestValues {
        const val sort = "date"
        const val dir = "DESC"
    }
}
