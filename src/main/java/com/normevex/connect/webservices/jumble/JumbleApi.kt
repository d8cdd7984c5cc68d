/*
 * Retrofit interface: uploadStats sends a CallEvent.CallRequest as the POST body and returns an
 * unexecuted Call that yields a Base.BaseResponse.
 */
package com.normevex.connect.webservices.jumble

import com.normevex.connect.webservices.jumble.model.Base
import com.normevex.connect.webservices.jumble.model.CallEvent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The stats service; the path is relative to the base URL that JumbleModule gives Retrofit.
 */
interface JumbleApi {

    @POST("stats")
    fun uploadStats(@Body request: CallEvent.CallRequest): Call<Base.BaseResponse>
}
