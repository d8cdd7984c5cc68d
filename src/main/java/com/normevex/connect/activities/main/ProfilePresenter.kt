/*
 * Shows the signed-in user's avatar, name and extension on a MainView, using values stored in the
 * OrchestraSession first and other sources only when those are blank. A blank stored avatar starts
 * a contact search by the SIP private id, with this presenter as the listener, and a found image
 * is saved back to the session account. A blank stored full name starts a read-my-info request on
 * an IO thread, whose results are handled on the main thread. detachView releases the search
 * helper after the base detach.
 */
package com.normevex.connect.activities.main

import android.app.WallpaperManager
import android.content.Context
import com.google.gson.Gson
import com.normevex.connect.activities.base.BasePresenter
import com.normevex.connect.helpers.SearchContactHelper
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.OrchestraSession
import com.normevex.connect.webservices.orchestra.ResponseSubscriber
import com.normevex.connect.webservices.orchestra.models.Contacts
import com.normevex.connect.webservices.orchestra.models.Error
import com.normevex.connect.webservices.orchestra.models.MyInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class ProfilePresenter<V : MainView>(
  private val context: Context,
  private val gson: Gson,
  private val orchestraService: OrchestraService,
  private val accountRepository: OrchestraSession,
  private val searchHelper: SearchContactHelper
) : BasePresenter<V>(), MainPresenter<V>, SearchContactHelper.ContactListener {
  /**
   * Invoked by the search helper after loadAvatar registers this presenter. Saving a non-blank
   * image on the account lets later loadAvatar calls skip the search. A null contact or blank
   * image falls back to the device wallpaper drawable.
   */
  override fun onContactFound(contact: Contacts.Contact?) {
    if (contact != null && contact.imageUri.isNotBlank()) {
      accountRepository.account?.let {
        it.avatar = contact.imageUri
        accountRepository.account = it
      }
      view?.setAvatarUri(contact.imageUri)
    } else {
      val wallpaperManager = WallpaperManager.getInstance(context)
      view?.setAvatar(wallpaperManager.drawable)
    }
  }

  override fun detachView() {
    super.detachView()
    searchHelper.release()
  }

  override fun loadAvatar() {
    // This is true for a missing account as well as a null or blank avatar. Without a SIP private
    // id no search starts and the view is left unchanged.
    if (accountRepository.account?.avatar.isNullOrBlank()) {
      accountRepository.sipAccount?.privateId?.let { privateId ->
        searchHelper.setListener(this)
        searchHelper.search(privateId)
      }
    } else {
      view?.setAvatarUri(accountRepository.account?.avatar!!)
    }
  }

  override fun refreshUserInfo() {
    // A missing SIP account or private id becomes an empty extension.
    val privateId = accountRepository.sipAccount?.privateId.orEmpty()
    val fullName = accountRepository.account?.fullName
    // Without a stored full name, the user's info is fetched from the server.
    if (fullName?.isNotBlank() != true) {
      val observable = orchestraService.doReadMyInfo()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
      // Each of the three outcomes calls setUserAndExtension, so the view always gets an
      // extension; both failure paths show an empty name.
      val subscriber = object : ResponseSubscriber<ResponseBody>(view!!) {
            override fun onSuccessResponse(response: String) {
              val myInfo = gson.fromJson(response, MyInfo.Response::class.java)
              val account = accountRepository.account
              account?.apply {
                firstName = myInfo.firstName
                lastName = myInfo.lastName
                email = myInfo.email
                accountRepository.account = this
              }
              // The view is updated only when an account exists and its full name is non-null
              // after the new fields are set.
              account?.fullName?.let { view?.setUserAndExtension(it, privateId) }
            }

            override fun onErrorResponse(errorResponse: Error.Response) {
              view?.setUserAndExtension("", privateId)
            }

            override fun onError(e: Throwable) {
              view?.setUserAndExtension("", privateId)
            }
          }
      observable.subscribeWith(subscriber)
      // The subscriber is passed to setDisposable from BasePresenter so the request is tracked
      // with the presenter.
      setDisposable(subscriber)
    } else {
      view?.setUserAndExtension(fullName!!, privateId)
    }
  }

}
