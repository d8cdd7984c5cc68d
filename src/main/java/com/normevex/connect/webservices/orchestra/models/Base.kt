/*
 * Holds the JSON key names shared by calls: paging and sorting request keys, and the success,
 * data, results and pages fields of replies.
 */
package com.normevex.connect.webservices.orchestra.models

internal object Base {
    internal object RequestParams {
        const val start = "start"
        const val limit = "limit"
        const val sort = "sort"
        const val dir = "dir"
        const val page = "page"
    }

    internal object ResponseParams {
        const val success = "success"
        const val data = "data"
        const val results = "results"
        const val pages = "pages"
    }
}
