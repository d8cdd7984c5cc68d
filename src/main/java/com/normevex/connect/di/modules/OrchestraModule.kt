/*
 * Builds the Orchestra API stack, with each method taking the output of the previous one. The
 * OkHttp client starts from the certificate-pinning builder and adds interceptors that read the
 * shared OrchestraSession. Retrofit wraps that client with Gson conversion and RxJava 2 call
 * adaptation. OrchestraService is then generated from the Retrofit instance.
 */
package com.normevex.connect.di.modules

import com.google.gson.Gson
import com.normevex.connect.utils.okhttp.CertificatePinning
import com.normevex.connect.utils.okhttp.OkHttpHelper
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.OrchestraSession
import com.normevex.connect.webservices.orchestra.interceptors.LicenseInterceptor
import com.normevex.connect.webservices.orchestra.interceptors.PbxUrlInterceptor
import com.normevex.connect.webservices.orchestra.interceptors.TokenAuthInterceptor
import com.normevex.connect.webservices.orchestra.interceptors.TokenAuthenticator
import com.normevex.connect.webservices.orchestra.interceptors.UnauthorizedInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class OrchestraModule {

    fun createOrchestraService(retrofit: Retrofit): OrchestraService {
        return retrofit.create(OrchestraService::class.java)
    }

    /**
     * Application interceptors run in the order they are added: PBX URL, then license, then token,
     * then logging last, so the log shows the request after the others have changed it. OkHttp
     * calls the TokenAuthenticator on a 401 challenge. The network interceptor runs for each
     * request that actually goes over the network.
     */
    fun createOrchestraClient(orchestraSession: OrchestraSession, gson: Gson) : OkHttpClient {
        return OkHttpHelper.configure(CertificatePinning.createHttpClientBuilder())
                .addInterceptor(PbxUrlInterceptor(orchestraSession))
                .addInterceptor(LicenseInterceptor(orchestraSession, gson))
                .addInterceptor(TokenAuthInterceptor(orchestraSession))
                .authenticator(TokenAuthenticator(orchestraSession))
                .addNetworkInterceptor(UnauthorizedInterceptor())
                .addInterceptor(OkHttpHelper.createLoggingInterceptor())
                .build()
    }

    /**
     * The RxJava 2 adapter lets OrchestraService methods return RxJava types. CallHelper and
     * SearchContactHelper subscribe to these on the io scheduler.
     */
    fun createOrchestraRetrofit(okHttpClient: OkHttpClient) : Retrofit {
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .baseUrl("https://localhost")
                .build()
    }

}
