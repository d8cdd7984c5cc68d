package com.normevex.connect.di.modules

import com.normevex.connect.utils.okhttp.NetworkUtils
import com.normevex.connect.webservices.jumble.JumbleService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class JumbleModule {

    /**
     * Only a logging interceptor is added here, so these requests carry no auth or license
     * headers.
     */
    fun createHttpClient() : OkHttpClient {
        return OkHttpClient.Builder().addInterceptor(
                NetworkUtils.createLoggingInterceptor()).build()
    }

    fun createRetrofit(okHttpClient: OkHttpClient) : Retrofit {
        val builder = Retrofit.Builder()
        builder.addConverterFactory(retrofit2.p.a.a_2.a())
        // Retrofit rejects a base URL whose path does not end in "/", and relative endpoint paths
        // resolve under it.
        builder.baseUrl("https://appstats.example/api/apps/connect/android/")
        builder.client(okHttpClient)
        return builder.build()
    }

    fun createJumbleService(retrofit: Retrofit): JumbleService {
        return retrofit.create(JumbleService::class.java)
    }

}
