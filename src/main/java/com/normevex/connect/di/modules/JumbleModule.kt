/*
 * Builds the JumbleApi client in three linked steps. An OkHttp client with the shared logging
 * interceptor feeds a Retrofit instance that decodes JSON with Gson against a fixed base URL.
 * Retrofit then generates the JumbleApi implementation from that interface.
 */
package com.normevex.connect.di.modules

import com.normevex.connect.utils.okhttp.OkHttpHelper
import com.normevex.connect.webservices.jumble.JumbleApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class JumbleModule {

    fun createHttpClient() : OkHttpClient {
        return OkHttpClient.Builder().addInterceptor(
                OkHttpHelper.createLoggingInterceptor()).build()
    }

    fun createRetrofit(okHttpClient: OkHttpClient) : Retrofit {
        val builder = Retrofit.Builder()
        builder.addConverterFactory(GsonConverterFactory.create())
        // Retrofit rejects a base URL whose path does not end in a slash, and relative paths
        // declared in JumbleApi resolve below this one.
        builder.baseUrl("https://appstats.example/api/apps/connect/android/")
        builder.client(okHttpClient)
        return builder.build()
    }

    fun createJumbleService(retrofit: Retrofit): JumbleApi {
        return retrofit.create(JumbleApi::class.java)
    }

}
