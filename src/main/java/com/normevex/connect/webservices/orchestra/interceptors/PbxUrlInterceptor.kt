/*
 * Points each request at the PBX host saved in the session and forces https, keeping the request's
 * path and query. With no saved host, it returns an INVALID_PBX_URL response and sends nothing.
 */
package com.normevex.connect.webservices.orchestra.interceptors

import com.normevex.connect.utils.okhttp.OkHttpHelper
import com.normevex.connect.webservices.orchestra.Errors
import com.normevex.connect.webservices.orchestra.OrchestraSession
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class PbxUrlInterceptor(private val session: OrchestraSession) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val ngUrl = session.ngUrl

        if (ngUrl == null) {
            return OkHttpHelper.buildResponse(
                    Errors.INVALID_PBX_URL.code,
                    original)
        }

        // ngUrl must be a bare host name; host() throws IllegalArgumentException for values it
        // cannot parse, such as a full URL.
        val url = original.url()
                .newBuilder()
                .scheme("https")
                .host(ngUrl)
                .build()

        val request = original.newBuilder()
                .url(url)
                .build()

        return chain.proceed(request)
    }
}
