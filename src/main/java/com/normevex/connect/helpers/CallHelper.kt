/*
 * Starts outgoing calls in one of two ways, chosen by a setting. One way dials directly through
 * the SIP service using the session's SIP account. The other sends a click-and-dial request to the
 * Orchestra PBX with the target number and the user's own number. Numbers are normalized first,
 * and every refusal logs or shows a Toast and returns false. The PBX path shows a non-cancelable
 * progress dialog, sends the request on the io scheduler, and handles the reply on the main
 * thread, closing the dialog on every outcome. A separate method adds the configured dial prefix
 * depending on which contact sources are enabled.
 */
package com.normevex.connect.helpers

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import com.google.gson.Gson
import com.normevex.connect.ActiveCallService
import com.normevex.connect.activities.base.BaseActivity
import com.normevex.connect.utils.AppUtils
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.OrchestraSession
import com.normevex.connect.webservices.orchestra.ResponseSubscriber
import com.normevex.connect.webservices.orchestra.models.ClickAndDial
import com.normevex.connect.webservices.orchestra.models.Error
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.telecomitalia.collaboration.R
import net.gotev.sipservice.SipServiceCommand
import okhttp3.ResponseBody
import timber.log.Timber

class CallHelper(val context: Context,
                 val gson: Gson,
                 private val settings: AppPreferences,
                 private val orchestraService: OrchestraService,
                 private val session: OrchestraSession
) {

    /**
     * The prefix is prepended when device and local contacts are both enabled, or PBX contacts are
     * enabled without local ones; && binds tighter than ||. With prefix "0", "123" becomes "0123".
     * A null number stays null.
     */
    fun applyDialPrefix(number:String?) :String? {
        // The prefix is read once, so both checks below use the same value.
        val prefix = settings.callPrefix
        // A prefix made only of spaces counts as no prefix, and the number is returned unchanged.
        if(number != null && prefix != null && !prefix.isBlank()) {
            if(settings.isDeviceContactsEnabled && settings.isLocalContactsEnabled
                    || settings.isPbxContactsEnabled && !settings.isLocalContactsEnabled) {
                return prefix.plus(number)
            }
        }
        return number
    }

    /**
     * Plain audio call without encryption. It follows the same return rules as the full overload.
     */
    fun makeCall(activity: Activity?, number: String?): Boolean {
        return makeCall(activity, number, false, false)
    }

    /**
     * Returns false when no call was started: no SIP account, an empty or unusable number, a call
     * already active, no own number for a PBX call, or an exception. Calling your own private id shows a message and returns
     * true without dialing.
     */
    fun makeCall(activity: Activity?, number: String?, useVideo: Boolean, useEncryption: Boolean): Boolean {
        try {
            val account = session.sipAccount
            // A missing or undefined account is only logged, so the user sees no message for this
            // case.
            if (account == null || !account.isDefined) {
                Timber.e("No SIP Account!")
                return false
            }
            // Null and empty input are rejected before normalization, again with only a log entry.
            if (number == null || number.isEmpty()) {
                Timber.e("Empty number!")
                return false
            }
            //Normalize number before making call
            val cleanNumber = AppUtils.normalizeNumber(number)
            // A non-empty input can still come out empty from normalization. Unlike the checks
            // above, this case also tells the user.
            if(cleanNumber.isEmpty()) {
                Timber.e("Empty number after filtering: $cleanNumber")
                Toast.makeText(context, context.getString(R.string.empty_number_or_wrong_address), Toast.LENGTH_LONG).show()
                return false
            }
            val accountID = account.idString
            // The comparison uses the normalized number, not the raw input.
            if (cleanNumber == account.privateId) {
                Toast.makeText(context, context.getString(R.string.call_yourself), Toast.LENGTH_LONG).show()
                return true
            }

            // True dials over SIP from this device. False asks the PBX to set up the call.
            if(settings.isDefaultCallType) {
                // Only one SIP call may run at a time while ActiveCallService reports that it is
                // running.
                if (ActiveCallService.serviceRunning) {
                    Toast.makeText(context, context.getString(R.string.wait_for_previous_call_to_end), Toast.LENGTH_LONG).show()
                    return false
                }
                SipServiceCommand.makeCall(activity, accountID, cleanNumber, useVideo, useEncryption)
            } else {
                // The PBX call needs the user's own number as the second party, so a blank setting
                // stops here.
                val phoneNumber: String? = settings.myNumber
                if (phoneNumber == null || phoneNumber.isBlank()) {
                    Toast.makeText(context, context.getString(R.string.missing_my_number), Toast.LENGTH_LONG).show()
                    return false
                } else {
                    val dialog = ProgressDialog(activity)
                    dialog.setTitle(context.getString(R.string.please_wait))
                    dialog.setMessage(context.getString(R.string.generating_call_from_pbx))
                    dialog.setCancelable(false)
                    dialog.setIndeterminate(true)
                    // Without an activity there is no window to host the dialog, so a Toast takes
                    // its place and the dialog is never shown.
                    if(activity == null) {
                        Toast.makeText(
                                context,
                                context.getString(R.string.generating_call_from_pbx),
                                Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // The dialog is shown on the activity's UI thread, so makeCall may be
                        // called from another thread. If showing fails, the same message appears
                        // as a Toast instead.
                        activity.runOnUiThread(object: Runnable{
                            override fun run() {
                                try{
                                    dialog.show()
                                } catch(e:Exception) {
                                    Toast.makeText(
                                            context,
                                            context.getString(R.string.generating_call_from_pbx),
                                            Toast.LENGTH_LONG
                                    ).show()
                                }

                            }
                        })
                    }
                    // The body is a JSON array holding one request, serialized with Gson and
                    // passed to the service as a string.
                    val requests = arrayOf(ClickAndDial.Request(cleanNumber, phoneNumber))
                    val json = gson.toJson(requests)
                    val call = orchestraService.clickAndDial(json)
                    // The request runs on the io scheduler and the callbacks run on the main
                    // thread, where the dialog and Toasts may be touched. A null activity, or one
                    // that is not a BaseActivity, reaches ResponseSubscriber as null.
                    call.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(object : ResponseSubscriber<ResponseBody>(activity as? BaseActivity) {
                                // Each callback closes the dialog first, so it never stays on
                                // screen after the request ends.
                                override fun onErrorResponse(error: Error.Response) {
                                    dialog.hide()
                                    dialog.dismiss()
                                    Toast.makeText(context, context.getString(R.string.call_error), Toast.LENGTH_LONG).show()
                                }
                                // A reply whose result is false means the PBX did not place the
                                // call. A true result shows nothing more.
                                override fun onSuccessResponse(response: String) {
                                    dialog.hide()
                                    dialog.dismiss()
                                    val dialResponse = gson.fromJson(response, ClickAndDial.Response::class.java)
                                    if (!dialResponse.result) {
                                        Toast.makeText(context, context.getString(R.string.call_error), Toast.LENGTH_LONG).show()
                                    }
                                }
                                // The dialog is closed before the base class handles the error, so
                                // its own error handling still runs.
                                override fun onError(e: Throwable) {
                                    dialog.hide()
                                    dialog.dismiss()
                                    super.onError(e)
                                }
                            })
                }
            }
            // True means the SIP command was issued or the PBX request was sent. The PBX outcome
            // arrives later and never changes this return value.
            return true
        } catch (e: Exception) {
            Timber.e(e, "Error while making outgoing call")
            Toast.makeText(context, context.getString(R.string.call_error), Toast.LENGTH_LONG).show()
            return false
        }
    }
}
