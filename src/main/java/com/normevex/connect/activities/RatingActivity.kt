/*
 * Runs after a call ends. Launcher.start packs the call's duration, direction, connection type,
 * codec, hangup cause and RTP stats into intent extras, and onCreate reads them back. onCreate
 * then either shows a star-rating dialog or goes straight to upload. The dialog buttons, back
 * press and onPause all lead to submitRating, which enqueues UploadStatsWorker with the stats and
 * any chosen rating, then finishes. ratingDialog is the shared flag: it is non-null only while the
 * dialog is pending, and clearing it before finish stops onPause from submitting a second time.
 */
package com.normevex.connect.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.stepstone.apprating.AppRatingDialog
import com.stepstone.apprating.listener.RatingDialogListener
import com.normevex.connect.activities.base.BaseActivity
import com.normevex.connect.utils.AppUtils
import com.normevex.connect.webservices.jumble.UploadStatsWorker
import com.normevex.connect.webservices.jumble.model.CallEvent
import com.normevex.connect.webservices.orchestra.OrchestraSession
import it.telecomitalia.collaboration.R
import net.gotev.sipservice.RtpStreamStats

/**
 * Shown after a call to collect an optional rating. Every exit path goes through submitRating or
 * onNegativeButtonClicked, and both finish the activity.
 */
class RatingActivity : BaseActivity(), RatingDialogListener {
    /**
     * Non-null only between showRatingDialog and the first exit path; onPause checks it to decide
     * whether an upload is still owed.
     */
    private var ratingDialog: AppRatingDialog? = null
    /**
     * Stays null on the neutral, back, onPause and auto-submit paths, so the worker then receives
     * no rating.
     */
    private var rating: Int? = null

    private var callDuration = 0
    /**
     * Kept when the intent lacks the extra or carries null, which is what Launcher stores when
     * given a null string.
     */
    private var direction: String = CallEvent.Direction.INBOUND.dir
    private var connType: String = CallEvent.ConnType.WIFI.type
    private var audioCodec: String = "pcma_8000"
    private var hangupCause: String = ""
    /**
     * Assigned only in readCallExtras and serialized with gson in submitRating.
     */
    private lateinit var rx: RtpStreamStats
    private lateinit var tx: RtpStreamStats

    /**
     * Both this and sessionManager must be assigned before onCreate runs, because onCreate can
     * call submitRating at once, and that reads both.
     */
    lateinit var gson: Gson

    lateinit var sessionManager: OrchestraSession

    private fun readCallExtras(intent: Intent) {
        // A missing duration reads as 1, not 0. The field defaults above stay in effect when
        // onCreate finds no intent or an extra is missing.
        callDuration = intent.getIntExtra("jumbleCallDuration", 1)
        // For example, Launcher.start with direction = null stores a null extra, getStringExtra
        // returns null, and direction stays INBOUND.
        direction = intent.getStringExtra("jumbleCallDirection") ?: direction
        connType = intent.getStringExtra("jumbleCallConnType") ?: connType
        audioCodec = intent.getStringExtra("jumbleCallAudioCodec") ?: audioCodec
        hangupCause = intent.getStringExtra("jumbleCallHangupCause") ?: hangupCause
        rx = intent.getParcelableExtra("jumbleCallRxRtpStats")
        tx = intent.getParcelableExtra("jumbleCallTxRtpStats")
    }

    // True for about half of the calls
    private val shouldShowRating: Boolean
        get() = ((10 * Math.random()).toInt() and 1) == 1

    /**
     * Uploads the call stats only when the SIP account has a realm; otherwise nothing is sent, but
     * the activity still finishes. rating stays null unless onPositiveButtonClicked set it.
     */
    private fun submitRating() {
        sessionManager.sipAccount?.realm?.let {
            UploadStatsWorker.enqueue(
                    this,
                    it,
                    callDuration,
                    direction,
                    connType,
                    audioCodec,
                    hangupCause,
                    rating,
                    gson.toJson(rx),
                    gson.toJson(tx)
            )
        }

        // Clearing the dialog before finish matters: finish leads to onPause, which would
        // otherwise see a dialog and call submitRating again, enqueueing a second upload.
        ratingDialog = null
        finish()
    }

    override fun onPositiveButtonClicked(rate: Int, comment: String) {
        // rate is the number of stars chosen; comment is ignored, and showRatingDialog disables
        // comment input anyway.
        rating = rate
        submitRating()
    }

    override fun onNegativeButtonClicked() {
        // The only exit that skips the upload entirely.
        ratingDialog = null
        finish()
    }

    override fun onNeutralButtonClicked() {
        submitRating()
    }

    /**
     * submitRating finishes the activity itself, so super is not called and back always uploads.
     */
    override fun onBackPressed() {
        submitRating()
    }

    /**
     * The dialog appears only with the screen on and a coin flip: 10 * random() truncates to 0..9,
     * and the five odd values pass.
     */
    private val isRatingRequired: Boolean
        get() = !AppUtils.isScreenOff(this) && shouldShowRating

    private fun showRatingDialog() {
        // Not cancelable and not dismissed by an outside touch, so the buttons, back press or
        // onPause are the only ways out.
        ratingDialog = AppRatingDialog.Builder()
                .setPositiveButtonText(getString(R.string.call_rating_dialog_positive_label))
                .setNegativeButtonText(getString(R.string.call_rating_dialog_negative_label))
                .setNoteDescriptions(resources.getStringArray(R.array.call_rating_stars_description).asList())
                .setDefaultRating(0)
                .setTitle(getString(R.string.call_rating_dialog_title))
                .setDescription(getString(R.string.call_rating_dialog_description))
                .setCommentInputEnabled(false)
                .setStarColor(R.color.primary_dark)
                .setTitleTextColor(R.color.black)
                .setDescriptionTextColor(R.color.dark_gray)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create(this)

        ratingDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent != null)
            // Without an intent, readCallExtras is skipped and the field defaults stay.
            readCallExtras(intent)

        // The else branch uploads and finishes straight away, so the user sees nothing in that
        // case.
        if (isRatingRequired)
            showRatingDialog()
        else
            submitRating()
    }

    override fun onPause() {
        super.onPause()

        // Leaving while the dialog is still up, for example by locking the screen, still uploads
        // the stats, without a rating.
        if (ratingDialog != null)
            submitRating()
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context, duration: Int, direction: String?, connType: String?, audioCodec: String?, hangupCause: String?, rxStats: RtpStreamStats, txStats: RtpStreamStats) {
            val intent = Intent(context, RatingActivity::class.java)
            // NEW_TASK is needed when the given Context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Key names must match the ones read in readCallExtras.
            intent.putExtra("jumbleCallDuration", duration)
            intent.putExtra("jumbleCallDirection", direction)
            intent.putExtra("jumbleCallConnType", connType)
            intent.putExtra("jumbleCallAudioCodec", audioCodec)
            intent.putExtra("jumbleCallHangupCause", hangupCause)
            intent.putExtra("jumbleCallRxRtpStats", rxStats)
            intent.putExtra("jumbleCallTxRtpStats", txStats)
            context.startActivity(intent)
        }
    }
}
