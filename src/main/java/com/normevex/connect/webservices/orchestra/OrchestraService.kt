package com.normevex.connect.webservices.orchestra

import com.normevex.connect.webservices.orchestra.models.DownloadFax
import com.normevex.connect.webservices.orchestra.models.License
import com.normevex.connect.webservices.orchestra.models.Login
import com.normevex.connect.webservices.orchestra.models.TokenValidation

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface OrchestraService {

    /**
     * The defaults ask for the first page of at most 10 entries.
     */
    @FormUrlEncoded
    @POST("/jsondata/extjs/userHandler/read_myextensions")
    fun doReadMyExtension(
            @Field("page") page: Int = 1,
            @Field("start") start: Int = 0,
            @Field("limit") limit: Int = 10
    ): Single<ResponseBody>

    /**
     * The defaults sort newest first by start_time.
     */
    @FormUrlEncoded
    @POST("/jsondata/extjs/registryHandler/read_latest")
    fun doGetRecentCalls(
            @Field("page") page: Int,
            @Field("start") start: Int,
            @Field("limit") limit: Int,
            @Field("sort") sort: String = "start_time",
            @Field("dir") dir: String = "DESC"
    ): Single<ResponseBody>

    /**
     * Retrofit leaves out null fields, so query and column_filter are sent only when given.
     */
    @FormUrlEncoded
    @POST("/jsondata/extjs/fdrHandler/user_read")
    fun doGetFaxes(
            @Field("page") page: Int,
            @Field("start") start: Int,
            @Field("limit") limit: Int,
            @Field("sort") sort: String = "date",
            @Field("dir") dir: String = "DESC",
            @Field("query") query: String? = null,
            @Field("column_filter") columnFilter: String? = null
    ): Single<ResponseBody>

    /**
     * encoded = true keeps slashes in faxPath as path separators instead of percent-escaping them.
     */
    @GET("/{faxPath}")
    fun downloadFaxFile(
            @Path(value = "faxPath", encoded = true) faxPath: String
    ): Single<ResponseBody>

    @FormUrlEncoded
    @POST("/jsondata/extjs/fdrHandler/getUserFax")
    fun doGetFaxUrl(
            @Field("preview") preview: String = "false",
            @Field("ids") ids: String
    ): Single<DownloadFax.GetUrlResponse>

    /**
     * This returns a Call rather than a Single, so the caller has to execute or enqueue it.
     */
    @POST("/jsonrpc/extjs/sessionHandler/")
    fun validateToken(
            @Body request: TokenValidation.Request
    ): Call<TokenValidation.Response>

    /**
     * Default arguments are evaluated on each call, so the date and time zone come from
     * Login.RequestValues at that moment.
     */
    @FormUrlEncoded
    @POST("/")
    fun doSyncLogin(
            @Field("username") username: String,
            @Field("password") password: String,
            @Field("api") api: String = "true",
            @Field("request_date") requestDate: String = Login.RequestValues.date,
            @Field("browser_tz") browserTz: String = Login.RequestValues.timeZone
    ): Call<Login.Response>

    @FormUrlEncoded
    @POST("/jsondata/extjs/authedPhonebookHandler/get_contact")
    fun doGetContacts(
            @Field("page") page: Int,
            @Field("start") start: Int,
            @Field("limit") limit: Int,
            @Field("phonebooktype") phonebookType: String = "4",
            @Field("filter") filter: String
    ): Single<ResponseBody>

    @FormUrlEncoded
    @POST("/jsondata/extjs/userHandler/read_own")
    fun doReadMyInfo(
            @Field("token") token: String = ""
    ): Single<ResponseBody>

    @FormUrlEncoded
    @POST("/jsondata/extjs/dialerHandler/click_and_dial")
    fun clickAndDial(
            @Field("data") data: String
    ): Single<ResponseBody>

    @FormUrlEncoded
    @POST("/jsondata/extjs/applicenseHandler/create")
    fun createLicense(
            @Field("data") data: String
    ): Call<License.Response>
}
