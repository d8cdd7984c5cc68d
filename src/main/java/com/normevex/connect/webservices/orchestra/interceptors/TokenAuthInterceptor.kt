/*
 * Puts the session token into POST requests through OkHttpHelper.replaceToken. Other methods, or a
 * null or blank token, pass on an unchanged copy. The token is read on each request, so one
 * refreshed by TokenAuthenticator is used by the next call.
 */
package com.normevex.connect.webservices.orchestra.interceptors

import com.normevex.connect.utils.okhttp.OkHttpHelper
import com.normevex.connect.webservices.orchestra.OrchestraSession
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class TokenAuthInterceptor(private val session: OrchestraSession) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val token = session.token

        val request = if (original.method() == "POST" && !token.isNullOrBlank())
            OkHttpHelper.replaceToken(token, original).build()
        else
            original.newBuilder().build()

        return chain.proceed(request)
    }
}
