/*
 * Rewrites HTTP 200 responses whose JSON reports an unauthorized error, giving them the
 * UNAUTHORIZED status code and message while keeping the body and headers. Click-and-dial answers
 * are parsed in their own shape (result, errorCode), and every other path in the generic Error
 * shape (success, errorCode). Non-200 responses and unreadable bodies pass through unchanged.
 */
package com.normevex.connect.webservices.orchestra.interceptors

import com.google.gson.Gson
import com.normevex.connect.webservices.orchestra.Errors
import com.normevex.connect.webservices.orchestra.models.ClickAndDial
import com.normevex.connect.webservices.orchestra.models.Error
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.GzipSource
import okio.Okio
import java.io.IOException

class UnauthorizedInterceptor : Interceptor {

    private fun readBodyString(body: ResponseBody): String? {
        return try {
            body.source().run {
                // The body is read as gzip; a body that is not gzip throws IOException and counts
                // as unreadable. When this runs as a network interceptor, as in
                // LicenseInterceptor's client, it sees the body before OkHttp's transparent
                // decompression.
                Okio.buffer(GzipSource(this)).readUtf8()
            }
        } catch (e: IOException) {
            null
        }
    }

    private fun unauthorizedResponse(response: Response) =
            response.newBuilder()
                    .code(Errors.UNAUTHORIZED.code)
                    .message("Unauthorized")
                    .build()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (response.code() != 200)
            return response

        // peekBody copies the body into a buffer, so the caller can still read the response body;
        // Long.MAX_VALUE sets no size limit.
        response.peekBody(Long.MAX_VALUE)?.let {
            readBodyString(it)?.let { rawResponse ->
                if (request.url().encodedPath() == "/jsondata/extjs/dialerHandler/click_and_dial") {
                    Gson().fromJson(rawResponse, ClickAndDial.Response::class.java)?.run {
                        // Loose comparison works
                        if (!result && errorCode == Errors.UNAUTHORIZED.code) {
                            return unauthorizedResponse(response)
                        }
                    }
                } else {
                    Gson().fromJson(rawResponse, Error.Response::class.java)?.run {
                        // Loose comparison works
                        if (success == false && errorCode == Errors.UNAUTHORIZED.code) {
                            return unauthorizedResponse(response)
                        }
                    }
                }
            }
        }

        return response
    }
}
