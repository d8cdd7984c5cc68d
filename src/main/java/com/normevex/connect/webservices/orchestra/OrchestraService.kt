/*
 * Declares the Retrofit endpoints of the Orchestra web service, which Retrofit turns into HTTP
 * requests against the base URL the client is built with. List endpoints send form-encoded page,
 * start and limit fields and return a raw ResponseBody in an RxJava Single, leaving JSON handling
 * to the subscriber. Login, token validation and license creation return a Call instead, which
 * does nothing until it is executed or enqueued. Default argument values come from the
 * RequestValues object of each model.
 */
package com.normevex.connect.webservices.orchestra

import com.normevex.connect.webservices.orchestra.models.Base
import com.normevex.connect.webservices.orchestra.models.ClickAndDial
import com.normevex.connect.webservices.orchestra.models.Contacts
import com.normevex.connect.webservices.orchestra.models.DownloadFax
import com.normevex.connect.webservices.orchestra.models.Faxes
import com.normevex.connect.webservices.orchestra.models.License
import com.normevex.connect.webservices.orchestra.models.Login
import com.normevex.connect.webservices.orchestra.models.MyExtensions
import com.normevex.connect.webservices.orchestra.models.RecentCalls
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
     * Every paging field has a default, so this can be called with no arguments.
     */
    @FormUrlEncoded
    @POST("/jsondata/extjs/userHandler/read_myextensions")
    fun doReadMyExtension(
            @Field(Base.RequestParams.page) page: Int = MyExtensions.RequestValues.page,
            @Field(Base.RequestParams.start) start: Int = MyExtensions.RequestValues.start,
            @Field(Base.RequestParams.limit) limit: Int = MyExtensions.RequestValues.limit
    ): Single<ResponseBody>

    /**
     * The caller chooses the paging window, while the sort field and direction default to the
     * RecentCalls values.
     */
    @FormUrlEncoded
    @POST("/jsondata/extjs/registryHandler/read_latest")
    fun doGetRecentCalls(
            @Field(Base.RequestParams.page) page: Int,
            @Field(Base.RequestParams.start) start: Int,
            @Field(Base.RequestParams.limit) limit: Int,
            @Field(Base.RequestParams.sort) sort: String = RecentCalls.RequestValues.sort,
            @Field(Base.RequestParams.dir) dir: String = RecentCalls.RequestValues.dir
    ): Single<ResponseBody>

    /**
     * Query and filter default to null, and Retrofit leaves out a Field whose value is null, so
     * the server sees them only when the caller sets them.
     */
    @FormUrlEncoded
    @POST("/jsondata/extjs/fdrHandler/user_read")
    fun doGetFaxes(
            @Field(Base.RequestParams.page) page: Int,
            @Field(Base.RequestParams.start) start: Int,
            @Field(Base.RequestParams.limit) limit: Int,
            @Field(Base.RequestParams.sort) sort: String = Faxes.RequestValues.sort,
            @Field(Base.RequestParams.dir) dir: String = Faxes.RequestValues.dir,
            @Field(Faxes.RequestParams.query) query: String? = null,
            @Field(Faxes.RequestParams.filter) columnFilter: String? = null
    ): Single<ResponseBody>

    /**
     * With encoded = true, faxPath goes into the URL as given, so any slashes in it stay path
     * separators and the caller must supply an already escaped path.
     */
    @GET("/{faxPath}")
    fun downloadFaxFile(
            @Path(value = "faxPath", encoded = true) faxPath: String
    ): Single<ResponseBody>

    /**
     * The configured converter returns a typed GetUrlResponse rather than a raw body. Because
     * preview comes first with a default and ids has none, callers must pass ids by name to keep
     * the default preview.
     */
    @FormUrlEncoded
    @POST("/jsondata/extjs/fdrHandler/getUserFax")
    fun doGetFaxUrl(
            @Field(DownloadFax.RequestParams.preview) preview: String = DownloadFax.RequestValues.preview,
            @Field(DownloadFax.RequestParams.ids) ids: String
    ): Single<DownloadFax.GetUrlResponse>

    /**
     * This returns a Call rather than a Single, so the caller has to execute or enqueue it.
     */
    @POST("/jsonrpc/extjs/sessionHandler/")
    fun validateToken(
            @Body request: TokenValidation.Request
    ): Call<TokenValidation.Response>

    /**
     * Posts the credentials to the root path. The returned Call runs on the caller's thread if
     * execute is used, so it must be kept off the main thread.
     */
    @FormUrlEncoded
    @POST("/")
    fun doSyncLogin(
            @Field(Login.RequestParams.username) username: String,
            @Field(Login.RequestParams.password) password: String,
            @Field(Login.RequestParams.api) api: String = Login.RequestValues.api,
            @Field(Login.RequestParams.date) requestDate: String = Login.RequestValues.date,
            @Field(Login.RequestParams.timeZone) browserTz: String = Login.RequestValues.timeZone
    ): Call<Login.Response>

    /**
     * Filter has no default and comes after phonebookType, which does, so callers pass filter by
     * name to keep the default phonebook type.
     */
    @FormUrlEncoded
    @POST("/jsondata/extjs/authedPhonebookHandler/get_contact")
    fun doGetContacts(
            @Field(Base.RequestParams.page) page: Int,
            @Field(Base.RequestParams.start) start: Int,
            @Field(Base.RequestParams.limit) limit: Int,
            @Field(Contacts.RequestParams.type) phonebookType: String = Contacts.RequestValues.type,
            @Field(Contacts.RequestParams.filter) filter: String
    ): Single<ResponseBody>

    /**
     * Unlike the other form fields, the token key is written inline rather than taken from a model
     * constant.
     */
    @FormUrlEncoded
    @POST("/jsondata/extjs/userHandler/read_own")
    fun doReadMyInfo(
            @Field("token") token: String = ""
    ): Single<ResponseBody>

    /**
     * The whole payload goes in one form field, and its content is built by the caller.
     */
    @FormUrlEncoded
    @POST("/jsondata/extjs/dialerHandler/click_and_dial")
    fun clickAndDial(
            @Field(ClickAndDial.RequestParams.data) data: String
    ): Single<ResponseBody>

    /**
     * Like login, this returns a Call that must be executed or enqueued, and the data key is
     * written inline.
     */
    @FormUrlEncoded
    @POST("/jsondata/extjs/applicenseHandler/create")
    fun createLicense(
            @Field("data") data: String
    ): Call<License.Response>
}
