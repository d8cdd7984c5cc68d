package com.normevex.connect.utils.okhttp

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object OkHttpHelper {

    fun createLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        // At level NONE the interceptor logs nothing until the level is raised.
        setLevel(HttpLoggingInterceptor.Level.NONE)
    }

    /**
     * Changes the given builder and returns that same builder for chaining.
     */
    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.followRedirects(true)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

        return builder
    }

    // Rebuilds the form body with the given token in place of any existing one.
    fun replaceToken(token: String, request: Request): Request.Builder {
        // Throws if the request has no body or the body is not a FormBody.
        val originalBody = request.newBuilder().build().body() as FormBody

        val formBuilder = FormBody.Builder()
        // The token goes first, form-encoded, and the other fields keep their order. Encoded pairs
        // are copied as they are, so nothing is encoded twice.
        formBuilder.add("token", token)
        for (i in 0 until originalBody.size()) {
            // Every existing "token" field is dropped, duplicates included.
            if (!originalBody.encodedName(i).equals("token"))
                formBuilder.addEncoded(originalBody.encodedName(i), originalBody.encodedValue(i))
        }

        val builder = request.newBuilder()
        builder.method(request.method(), formBuilder.build())

        return builder
    }

    /**
     * Builds a response with an empty body and the code as its message; for example, 401 gives
     * "401".
     */
    fun buildResponse(code: Int, request: Request?): Response {
        return Response.Builder()
            .code(code)
            .message(code.toString())
            .protocol(Protocol.HTTP_2)
            .request(request)
            .body(ResponseBody.create(null, ""))
            .build()
    }
}
