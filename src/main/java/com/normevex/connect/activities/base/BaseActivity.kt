/*
 * Shared base for the app's Dagger-injected activities. It turns network exceptions into an
 * `Errors` value and shows that value's message as a long toast. It also builds alert dialogs from
 * string resources and runs permission checks and requests that depend on the Android version.
 * `handleNetworkError` classifies the exception and hands the result to the overridable
 * `showError`, and `BaseFragment` forwards its own calls to these methods.
 */
package com.normevex.connect.activities.base

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.normevex.connect.utils.AndroidVersion
import com.normevex.connect.webservices.orchestra.Errors
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.DaggerAppCompatActivity
import dagger.android.support.HasSupportFragmentInjector
import java.io.IOException
import java.net.SocketTimeoutException
import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import retrofit2.HttpException

abstract class BaseActivity : DaggerAppCompatActivity(), MvpView, HasSupportFragmentInjector {

    /**
     * Injected by Dagger and returned by `supportFragmentInjector`, so fragments attached to this
     * activity can be injected.
     */
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector() = dispatchingAndroidInjector

    override fun showMessage(id: Int) = showToast(getString(id))

    /**
     * The resource text is the format string and `args` fill its placeholders in order. For
     * example, "Hello %s" with "world" gives "Hello world".
     */
    override fun formatString(messageStringId: Int, vararg args: String): String =
            String.format(getString(messageStringId), *args)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide the content of the app from the recents list
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Common method to decide the right error message depending on the type of error occurred.
     */
    override fun handleNetworkError(e: Throwable) {
        // The `is` checks run in order. `SocketTimeoutException` and both SSL exceptions are
        // subclasses of `IOException`, so they must come before the `IOException` branch or they
        // would all map to `TIMEOUT`. HTTP examples: 503 gives `SERVER`, 404 gives
        // `Errors.fromCode(404)`, and 302 returns with no toast.
        val errors = when (e) {
            is HttpException -> {
                // NO_MORE_LICENSES is checked first so its own code wins over the range rules.
                // Other 5xx codes map to SERVER, 4xx codes go to Errors.fromCode, and lower codes show
                // nothing.
                when {
                    e.code() == Errors.NO_MORE_LICENSES.code -> Errors.NO_MORE_LICENSES
                    e.code() >= 500 -> Errors.SERVER
                    e.code() >= 400 -> Errors.fromCode(e.code())
                    else -> return
                }
            }
            is SocketTimeoutException -> Errors.TIMEOUT
            is SSLHandshakeException -> Errors.INVALID_CERTIFICATE
            is SSLPeerUnverifiedException -> Errors.PINNING_FAILED
            is IOException -> Errors.TIMEOUT
            else -> Errors.GENERIC
        }

        showError(errors)
    }

    /**
     * The primary button is always added. The negative button is added only when `secondaryText`
     * is not null. `cancelable` controls both back-key cancelling and cancelling on a touch
     * outside the dialog. A null action leaves that button to just dismiss the dialog.
     */
    open fun showAlertDialog(@StringRes title: Int,
                             @StringRes message: Int,
                             @StringRes primaryText: Int,
                             primaryClickAction: Runnable?,
                             @StringRes secondaryText: Int?,
                             secondaryClickAction: Runnable?,
                             cancelable: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(title))
        builder.setMessage(getString(message))
        builder.setPositiveButton(getString(primaryText), PrimaryClickListener(primaryClickAction))
        builder.setCancelable(cancelable)
        secondaryText?.let {
            builder.setNegativeButton(getString(it), SecondaryClickListener(secondaryClickAction))
        }
        val alert = builder.create()
        alert.setCanceledOnTouchOutside(cancelable)
        alert.show()
    }

    /**
     * Runtime permission requests exist only from Marshmallow on. On older versions nothing is
     * requested, so no permission result callback follows.
     */
    open fun requestPermissionsSafely(permissions: Array<out String>, requestCode: Int) {
        if (AndroidVersion.isMarshmallowOrLater()) {
            requestPermissions(permissions, requestCode)
        }
    }

    open fun hasPermission(permission: String): Boolean {
        // Below Marshmallow this returns true without checking, because permissions are granted at
        // install time there.
        return !AndroidVersion.isMarshmallowOrLater() || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The toast text is the string resource named by the entry's `messageId`.
     */
    open fun showError(errors: Errors) {
        Toast.makeText(this, errors.messageId, Toast.LENGTH_LONG).show()
    }

    open fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Runs the given action, if any, when its button is clicked. The AlertDialog dismisses itself
     * afterwards.
     */
    private class PrimaryClickListener(private var action: Runnable?) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            action?.run()
        }

    }

    private class SecondaryClickListener(private var action: Runnable?) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            action?.run()
        }

    }

}
