/*
 * Makes sure a current license exists before a request is sent. When the stored license has
 * expired, it calls createLicense synchronously on a separate Retrofit client. It then stores the
 * returned server time in the session and lets the original request proceed. If the license call
 * fails, the original request is never sent, and a synthetic response carrying an error code is
 * returned instead.
 */
package com.normevex.connect.webservices.orchestra.interceptors

import com.google.gson.Gson
import com.normevex.connect.utils.okhttp.CertificatePinning
import com.normevex.connect.utils.okhttp.OkHttpHelper
import com.normevex.connect.webservices.orchestra.Errors
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.OrchestraSession
import com.normevex.connect.webservices.orchestra.models.License
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

class LicenseInterceptor(
        private val session: OrchestraSession,
        private val gson: Gson
) : Interceptor {

    private fun createApi(url: HttpUrl): OrchestraService {
        val apiBuilder = Retrofit.Builder()
        apiBuilder.addConverterFactory(GsonConverterFactory.create())
        apiBuilder.client(createClient())
        // Only the scheme and host are kept, so any port or path on the original URL is not used
        // for the license call.
        apiBuilder.baseUrl("${url.scheme()}://${url.host()}")

        return apiBuilder.build().create(OrchestraService::class.java)
    }

    private fun createClient(): OkHttpClient {
        // This client has token handling and the body-based unauthorized check but no
        // LicenseInterceptor, so the license call does not trigger another license check.
        return OkHttpHelper.configure(CertificatePinning.createHttpClientBuilder())
                .addInterceptor(TokenAuthInterceptor(session))
                .authenticator(TokenAuthenticator(session))
                .addNetworkInterceptor(UnauthorizedInterceptor())
                .addInterceptor(OkHttpHelper.createLoggingInterceptor())
                .build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val host = original.url()

        if (session.isLicenseValid()) {
            return chain.proceed(original)
        }

        val api = createApi(host)
        val license = api.createLicense(gson.toJson(arrayOf(License.CreateRequest()))).execute()
        // Retrofit gives no body for a non-2xx status, and that HTTP code becomes the synthetic
        // response.
        val licResponse = license.body()
                ?: return OkHttpHelper.buildResponse(
                        license.code(),
                        original)
        // Either success false or a null or empty data list gives null here, which turns into the
        // server's errorCode, or GENERIC when that is missing.
        val licData = if (licResponse.success) licResponse.data?.get(0)?.now else null

        if (licData == null) {
            return OkHttpHelper.buildResponse(
                    licResponse.errorCode ?: Errors.GENERIC.code,
                    original)
        }

        session.license = licData
        return chain.proceed(original)
    }
}
