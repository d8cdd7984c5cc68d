/*
 * Validates the login form fields in order and, only when all pass, fetches the user's SIP
 * extensions from OrchestraService. It then maps them into SipAccount objects for the view to
 * list. Each validator reports its own error state to the view and returns the result, so login
 * stops at the first failing field. The request runs on the IO scheduler and delivers to the main
 * thread. There, progress is hidden on every outcome before the accounts, an empty-list message or
 * the error is shown.
 */
package com.normevex.connect.activities.login

import android.util.Patterns
import com.google.gson.Gson
import com.normevex.connect.activities.base.BasePresenter
import com.normevex.connect.analytics.CompositeListener
import com.normevex.connect.analytics.events.LoginType
import com.normevex.connect.utils.AppUtils
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.OrchestraSession
import com.normevex.connect.webservices.orchestra.ResponseSubscriber
import com.normevex.connect.webservices.orchestra.models.Error
import com.normevex.connect.webservices.orchestra.models.MyExtensions
import com.normevex.connect.webservices.orchestra.models.mapped.SipAccount
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.telecomitalia.collaboration.R
import okhttp3.ResponseBody
import timber.log.Timber

class LoginPresenterImpl<V : LoginView>(val tracker: CompositeListener, private val api: OrchestraService, private val sessionManager: OrchestraSession, val gson: Gson)
    : BasePresenter<V>(), LoginPresenter<V> {

    override fun login(pbx: String, chatUrl: String, email: String, password: String) {
        //Order is important! since on && evaluation if one if false the evaluation stops!
        if (validatePbx(pbx) && validateChatUrl(chatUrl) && validateEmail(email) && validatePassword(password)) {
            // Progress is turned on here and turned off in each subscriber callback.
            view?.setProgressVisible(true)
            loadSipAccounts()
        }
    }

    private fun loadSipAccounts() {

        // The network call runs on IO; the callbacks run on the main thread, so they can touch the
        // view.
        val request = api.doReadMyExtension()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // view!! needs a view attached when the request starts; the callbacks use view?. so a
        // reply arriving after detach does nothing.
        val subscriber = object : ResponseSubscriber<ResponseBody>(view!!) {
            override fun onErrorResponse(response: Error.Response) {
                view?.setProgressVisible(false)
                Timber.e("Error while getting SIP accounts")
                // An error response is tracked as a failed explicit login; nothing in this
                // presenter tracks a success.
                tracker.trackLogin(false, LoginType.ExplicitLogin.value)
            }

            override fun onSuccessResponse(json: String) {
                val response = gson.fromJson(json, MyExtensions.Response::class.java)
                view?.setProgressVisible(false)
                // An empty extension list is not treated as an error: the user gets a message and
                // no account list.
                if (response.data.isNotEmpty()) {
                    view?.showSipAccounts(toSipAccounts(response.data))
                } else {
                    view?.showMessage(R.string.no_sip_accounts)
                }
            }

            override fun onError(e: Throwable) {
                view?.setProgressVisible(false)
                super.onError(e)
            }
        }
        // The subscriber is also handed to setDisposable, which holds this request's subscription.
        request.subscribeWith(subscriber)
        setDisposable(subscriber)
    }

    private fun toSipAccounts(extensions:ArrayList<MyExtensions.Extension>):ArrayList<SipAccount> {
        val accounts = ArrayList<SipAccount>()
        for (ext in extensions) {
            val account = SipAccount()
            // Each extension becomes one account: credentials come from the extension, realm and
            // host from the session.
            account.privateId = ext.username
            account.password = ext.password
            account.realm = sessionManager.lastUsername?.split("@")?.get(1) ?: ""
            account.host = sessionManager.ngUrl
            accounts.add(account)
        }
        return accounts
    }

    /**
     * Called with the PBX address, which must be a non-blank valid host.
     */
    private fun validatePbx(pbx: String?): Boolean {
        val valid = pbx != null && pbx.isNotBlank() && AppUtils.isValidHost(pbx)
        view?.showPbxError(!valid)
        return valid
    }

    private fun validatePassword(password: String?): Boolean {
        // Needs at least three characters, not all whitespace: ab fails, abc passes, three spaces
        // fail.
        val valid = password != null && password.isNotBlank() && password.length > 2
        view?.showPasswordError(!valid)
        return valid
    }

    // A missing or blank chat address is accepted
    private fun validateChatUrl(chatUrl: String?): Boolean {
        // A blank entry also calls showChatError(false), clearing any earlier error.
        val valid = chatUrl == null || chatUrl.isBlank() || AppUtils.isValidHost(chatUrl)
        view?.showChatError(!valid)
        return valid
    }

    private fun validateEmail(email: String?): Boolean {
        // Null or blank is rejected before the input is matched against Android's built-in email
        // pattern.
        val valid = email != null && email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        view?.showAccountError(!valid)
        return valid
    }
}
