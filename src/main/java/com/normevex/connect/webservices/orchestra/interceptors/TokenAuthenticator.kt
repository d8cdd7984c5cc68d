/*
 * OkHttp calls this on a 401 response. It checks the stored token and, if the token is invalid,
 * logs in again with the stored credentials and retries the request with the new token. Validation
 * and login run synchronously on a separate client that only adds logging, so they never re-enter
 * this authenticator. Returning null makes OkHttp give up and return the 401 response.
 */
package com.normevex.connect.webservices.orchestra.interceptors

import com.normevex.connect.utils.okhttp.CertificatePinning
import com.normevex.connect.utils.okhttp.OkHttpHelper
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.OrchestraSession
import com.normevex.connect.webservices.orchestra.models.TokenValidation
import okhttp3.Authenticator
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

class TokenAuthenticator(private val session: OrchestraSession) : Authenticator {

    private fun createApi(url: HttpUrl): OrchestraService {
        val apiBuilder = Retrofit.Builder()
        apiBuilder.addConverterFactory(GsonConverterFactory.create())
        apiBuilder.client(createClient())
        apiBuilder.baseUrl("${url.scheme()}://${url.host()}")

        return apiBuilder.build().create(OrchestraService::class.java)
    }

    private fun createClient(): OkHttpClient {
        return OkHttpHelper.configure(CertificatePinning.createHttpClientBuilder())
                .addInterceptor(OkHttpHelper.createLoggingInterceptor())
                .build()
    }

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        val original = response.request()
        val url = original.url()

        // Don't check home
        if (url.encodedPath() != "/") {
            val api = createApi(url)
            val oldToken = session.token
            // The token counts as invalid when none is stored, or when validation is not
            // successful with no error and a true result. A network failure here throws
            // IOException.
            val tokenInvalid = oldToken == null || !api.validateToken(TokenValidation.Request(arrayListOf(oldToken))).execute().run {
                isSuccessful && body()?.error == null && body()?.result == true
            }
            if (tokenInvalid) {
                // Nothing is retried without non-blank credentials, or when login returns no
                // token.
                val newToken = session.getCredentials()?.let {
                    api.doSyncLogin(
                            username = it.first,
                            password = it.second
                    ).execute().body()?.token
                }
                // Retrying only with a token that differs from the current one keeps the same
                // rejected token from being resent in a loop; a token that validates also ends in
                // null.
                if (newToken != null && newToken != session.token) {
                    session.token = newToken
                    return OkHttpHelper.replaceToken(newToken, original).build()
                }
            }
        }

        return null
    }
}
