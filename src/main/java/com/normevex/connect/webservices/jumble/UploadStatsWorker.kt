/*
 * Uploads one call's statistics in the background. The companion's enqueue packs the call details
 * and two RTP stats JSON strings into WorkManager input data under the keys below, requiring a
 * connected network. doWork reads them back, fills defaults for any missing value, parses the
 * stats with Gson and sends a CallRequest through the api. WorkManager's default factory only
 * builds workers with a (Context, WorkerParameters) constructor, so a factory that supplies gson
 * and api must be configured.
 */
package com.normevex.connect.webservices.jumble

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.normevex.connect.webservices.jumble.model.Base
import com.normevex.connect.webservices.jumble.model.CallEvent
import it.telecomitalia.collaboration.BuildConfig
import net.gotev.sipservice.RtpStreamStats
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("AddVarianceModifier")
class UploadStatsWorker(
    context: Context,
    private val gson: Gson,
    private val api: JumbleApi,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    override fun doWork(): Result {

        // The timestamp is in seconds; enqueue stores the scheduling time, so the run-time default
        // applies only when the key is absent.
        val timestamp = inputData.getLong(KEY_TIMESTAMP, System.currentTimeMillis() / 1000)
        val domain = inputData.getString(KEY_CALL_DOMAIN) ?: ""
        // A missing duration is sent as 1.
        val duration = inputData.getInt(KEY_CALL_DURATION, 1)
        val direction = inputData.getString(KEY_CALL_DIRECTION) ?: CallEvent.Direction.OUTBOUND.dir
        val connType = inputData.getString(KEY_CALL_CONN_TYPE) ?: CallEvent.ConnType.WIFI.type
        val audioCodec = inputData.getString(KEY_CALL_AUDIO_CODEC) ?: "pcma_8000"
        val hangupCause = inputData.getString(KEY_CALL_HANGUP_CAUSE) ?: "Chiamata Terminata"
        // Ratings outside 1..5 are sent as null.
        val rating = inputData.getInt(KEY_CALL_RATING, 0).takeIf { it in 1..5 }

        // If a stats key is absent, getString returns null and Gson's fromJson returns null, so
        // either side of RtpStats can be null.
        val rxStats = gson.fromJson(inputData.getString(KEY_CALL_RX_RTP_STATS), RtpStreamStats::class.java)
        val txStats = gson.fromJson(inputData.getString(KEY_CALL_TX_RTP_STATS), RtpStreamStats::class.java)

        // The call is enqueued asynchronously, so doWork does not wait for the server's reply.
        api.uploadStats(
            CallEvent.CallRequest(
                timestamp,
                "com.example.collaboration",
                // version code
                BuildConfig.VERSION_CODE.toString(),
                domain,
                duration,
                direction,
                connType,
                audioCodec,
                hangupCause,
                rating,
                CallEvent.RtpStats(rxStats, txStats)
            )
        ).enqueue(UploadCallback())

        // Success is returned whatever the upload outcome, so WorkManager never retries this work.
        return Result.success()
    }

    /**
     * enqueue and doWork must use the same keys; a renamed key makes doWork fall back to its
     * defaults.
     */
    companion object {
        private const val KEY_TIMESTAMP = "jumbleTimestamp"
        private const val KEY_CALL_DOMAIN = "jumbleCallDomain"
        private const val KEY_CALL_DURATION = "jumbleCallDuration"
        private const val KEY_CALL_DIRECTION = "jumbleCallDirection"
        private const val KEY_CALL_CONN_TYPE = "jumbleCallConnType"
        private const val KEY_CALL_AUDIO_CODEC = "jumbleCallAudioCodec"
        private const val KEY_CALL_HANGUP_CAUSE = "jumbleCallHangupCause"
        private const val KEY_CALL_RATING = "jumbleCallRating"
        private const val KEY_CALL_RX_RTP_STATS = "jumbleCallRxRtpStats"
        private const val KEY_CALL_TX_RTP_STATS = "jumbleCallTxRtpStats"

        fun enqueue(
            context: Context,
            domain: String,
            duration: Int,
            direction: String,
            connType: String,
            audioCodec: String,
            hangupCause: String,
            rating: Int?,
            rxStats: String,
            txStats: String
        ) {
            // The work waits until any network connection is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // A null rating is stored as 0, which doWork's 1..5 check turns back into null.
            val data = Data.Builder()
                .putLong(KEY_TIMESTAMP, System.currentTimeMillis() / 1000)
                .putString(KEY_CALL_DOMAIN, domain)
                .putInt(KEY_CALL_DURATION, duration)
                .putString(KEY_CALL_DIRECTION, direction)
                .putString(KEY_CALL_CONN_TYPE, connType)
                .putString(KEY_CALL_AUDIO_CODEC, audioCodec)
                .putString(KEY_CALL_HANGUP_CAUSE, hangupCause)
                .putInt(KEY_CALL_RATING, rating ?: 0)
                .putString(KEY_CALL_RX_RTP_STATS, rxStats)
                .putString(KEY_CALL_TX_RTP_STATS, txStats)
                .build()

            val request = OneTimeWorkRequest.Builder(UploadStatsWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .build()

            // Each call enqueues a separate unnamed request, so calling twice for one call uploads
            // it twice.
            WorkManager.getInstance(context).enqueue(request)
        }
    }

    // The upload result is not used.
    private class UploadCallback : Callback<Base.BaseResponse> {
        /**
         * Both callback methods are empty, so responses and failures are discarded.
         */
        override fun onResponse(call: Call<Base.BaseResponse>, response: Response<Base.BaseResponse>) {}
        override fun onFailure(call: Call<Base.BaseResponse>, t: Throwable) {}
    }
}
