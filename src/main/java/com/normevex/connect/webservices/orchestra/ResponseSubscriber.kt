/*
 * Routes the result of a Single three ways. A ResponseBody whose JSON has success set to false
 * goes to onErrorResponse, any other body goes to onSuccessResponse as the raw string, and
 * failures go to the view's network error handler.
 */
package com.normevex.connect.webservices.orchestra

import com.google.gson.Gson

import com.normevex.connect.activities.base.MvpView
import com.normevex.connect.webservices.orchestra.models.Error

import io.reactivex.observers.DisposableSingleObserver

import java.lang.ref.WeakReference

import okhttp3.ResponseBody

/**
 * To handle errors at network or Orchestra API level.
 */
abstract class ResponseSubscriber<T>(view: MvpView?) : DisposableSingleObserver<T>() {

    /**
     * Held weakly so a pending request does not keep the view alive; once the view is collected,
     * network errors are dropped.
     */
    private val activityRef: WeakReference<MvpView?> = WeakReference(view)

    abstract fun onSuccessResponse(response: String)

    abstract fun onErrorResponse(response: Error.Response)

    override fun onSuccess(t: T) {
        if (t is ResponseBody) {
            val json: String = t.string()
            val response: Error.Response? = Gson().fromJson(json, Error.Response::class.java)

            when (response?.success) {
                false -> onErrorResponse(response!!)
                else -> onSuccessResponse(json)
            }
        }
    }

    override fun onError(error: Throwable) {
        activityRef.get()?.handleNetworkError(error)
    }
}
