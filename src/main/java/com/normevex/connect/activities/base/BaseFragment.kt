/*
 * Shared base for fragments that hands messages, errors, permission checks and dialogs to the
 * hosting `BaseActivity`. `parentActivity` is set in `onAttach` and cleared in `onDetach`. While
 * it is null, for example because the host is not a `BaseActivity`, every forwarded call does
 * nothing and `hasPermission` returns false.
 */
package com.normevex.connect.activities.base

import android.content.Context
import androidx.annotation.StringRes
import com.normevex.connect.webservices.orchestra.Errors
import dagger.android.support.DaggerFragment

abstract class BaseFragment : DaggerFragment(), MvpView {

    /**
     * The hosting activity, set while the fragment is attached to a [BaseActivity]
     */
    protected var parentActivity: BaseActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is BaseActivity) {
            parentActivity = context
        }
    }

    override fun onDetach() {
        // Dropping the reference before detaching keeps the fragment from holding or calling an
        // activity it no longer belongs to.
        parentActivity = null
        super.onDetach()
    }

    override fun showMessage(id: Int) {
        parentActivity?.showMessage(id)
    }

    open fun showMessage(message: String) {
        parentActivity?.showToast(message)
    }

    override fun handleNetworkError(e: Throwable) {
        parentActivity?.handleNetworkError(e)
    }

    /**
     * Shows the error through the host's `showError` and skips the exception-to-error mapping that
     * `handleNetworkError` does.
     */
    open fun onNetworkError(errors: Errors) {
        parentActivity?.showError(errors)
    }

    /**
     * Resolves the resource, then goes through the String overload, so a subclass that overrides
     * that overload changes both.
     */
    override fun formatString(res: Int, vararg args: String): String {
        return formatString(getString(res), *args)
    }

    open fun formatString(format: String, vararg args: String): String {
        return String.format(format, *args)
    }

    open fun hasPermission(permission: String): Boolean {
        // Returns false when no host is attached, so callers treat the permission as missing.
        return parentActivity?.hasPermission(permission) ?: false
    }

    open fun requestPermissionsSafely(permissions: Array<String>, requestCode: Int) {
        parentActivity?.requestPermissionsSafely(permissions, requestCode)
    }

    open fun showAlertDialog(@StringRes title: Int,
                             @StringRes message: Int,
                             @StringRes primaryText: Int,
                             primaryClickAction: Runnable?,
                             @StringRes secondaryText: Int?,
                             secondaryClickAction: Runnable?,
                             cancelable: Boolean) {
        parentActivity?.showAlertDialog(title, message, primaryText, primaryClickAction,
            secondaryText, secondaryClickAction, cancelable)
    }

}
