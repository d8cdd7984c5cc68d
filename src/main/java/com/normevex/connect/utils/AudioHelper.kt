/*
 * Manages call audio: audio focus, audio mode, speakerphone, Bluetooth SCO routing and ringing.
 * start() registers a Bluetooth headset broadcast receiver and the wired HeadsetMonitor, requests
 * transient focus, and starts SCO if a Bluetooth headset is already connected. release()
 * unregisters both, stops SCO, abandons focus and resets the mode and speaker. Focus events from
 * the system and the results of focus requests and abandonments all go through handleFocusChange
 * to the settable listener. startRinging and stopRinging work apart from start and release.
 */
package com.normevex.connect.utils

import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Vibrator

//region Audio management
    class AudioHelper private constructor(private val context: Context) : AudioManager.OnAudioFocusChangeListener, HeadsetMonitor.Listener {

        companion object {
            /**
             * The constructor is private, so instances are obtained through this holder, which is
             * given the constructor reference.
             */
            val holder = ISingletonHolder<AudioHelper, Context>(::AudioHelper)
        }

        private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

        private val ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
        /**
         * The default ringtone URI is resolved once, when the helper is built, so a later change
         * of the default ringtone is not picked up.
         */
        private var ringtone: Ringtone = RingtoneManager.getRingtone(context, ringtoneUri)

        /**
         * Lazy, so the AudioFocusRequest (an Oreo API) is built only when the Oreo-or-later
         * branches in start or release first use it.
         */
        private val focusRequest by lazy {
            buildFocusRequest()
        }

        /**
         * The monitor is created on first use and gets this helper as its HeadsetMonitor.Listener,
         * whose onHeadsetChanged below reroutes SCO.
         */
        private val wiredHeadsetManager by lazy {
            HeadsetMonitor(context, this)
        }

        // handles both focus changes and the results of focus requests
        private fun handleFocusChange(focusChange: Int) {
            when (focusChange) {
                // Both permanent and transient loss report onTransientFocus.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> {
                    listener?.onTransientFocus()
                }
                // A request or abandon result of AUDIOFOCUS_REQUEST_FAILED reports onFocusLost. A
                // granted result matches no branch, so nothing is reported for it.
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> listener?.onFocusLost()
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> listener?.onFocusGained()
            }
        }

        /**
         * Called with the Bluetooth headset connection state. Other states, such as connecting,
         * leave SCO unchanged.
         */
        private fun handleBluetoothScoState(state: Int) {
            when (state) {
                BluetoothProfile.STATE_DISCONNECTED -> stopBluetoothSco()
                BluetoothProfile.STATE_CONNECTED -> startBluetoothSco()
            }
        }

        var listener: CallAudioListener? = null

        private val headsetReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.extras != null) {
                    // getInt returns 0 when the extra is missing, which equals STATE_DISCONNECTED,
                    // so such an intent stops SCO.
                    val state = intent.extras!!.getInt(BluetoothProfile.EXTRA_STATE)
                    handleBluetoothScoState(state)
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.O)
        private fun buildFocusRequest(): AudioFocusRequest {
            // Asks for transient focus with delayed gain disabled. This means a request result is
            // either granted or failed.
            return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(this)
                    .setAcceptsDelayedFocusGain(false)
                    .setWillPauseWhenDucked(false)
                    .build()
        }

        private fun registerHeadsetReceiver() {
            // Errors are swallowed here, and unregisterHeadsetReceiver swallows them the same way,
            // so calling release without start (where unregistering throws) does not crash.
            try {
                val filter = IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                context.registerReceiver(headsetReceiver, filter)
            } catch (e: Exception) {
            }
        }

        private fun startWiredHeadset() {
            try {
                wiredHeadsetManager.register()
            } catch (e: Exception) {
            }
        }

        /**
         * True only when an adapter exists and the HEADSET profile reports STATE_CONNECTED. It
         * returns false on devices without Bluetooth.
         */
        private fun isBluetoothHeadsetConnected(): Boolean {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            return (bluetoothAdapter != null && BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET))
        }

        /**
         * Normal and vibrate ringer modes both count as on, while silent counts as off. With no
         * AudioManager the result is false.
         */
        private fun isRingerOn(): Boolean {
            return audioManager?.let {
                it.ringerMode == AudioManager.RINGER_MODE_NORMAL || it.ringerMode == AudioManager.RINGER_MODE_VIBRATE
            } ?: false
        }

        /**
         * SCO is started only when a Bluetooth headset is connected and SCO is not already on, so
         * repeated calls from start, the receiver and unplug events do nothing extra.
         */
        private fun startBluetoothSco() {
            if (audioManager != null) {
                if (isBluetoothHeadsetConnected() && !audioManager.isBluetoothScoOn) {
                    audioManager.startBluetoothSco()
                }
            }
        }

        private fun stopBluetoothSco() {
            if (audioManager != null && audioManager.isBluetoothScoOn) {
                audioManager.stopBluetoothSco()
            }
        }

        private fun unregisterHeadsetReceiver() {
            try {
                context.unregisterReceiver(headsetReceiver)
            } catch (e: Exception) {
            }
        }

        private fun stopWiredHeadset() {
            try {
                wiredHeadsetManager.unregister()
            } catch (e: Exception) {
            }
        }

        fun setAudioMode(mode: Int) {
            audioManager?.mode = mode
        }

        fun setSpeakerphoneOn(on: Boolean) {
            audioManager?.isSpeakerphoneOn = on
        }

        /**
         * Plugging in a wired headset stops SCO. Unplugging it tries SCO again, which starts only
         * if a Bluetooth headset is connected.
         */
        override fun onHeadsetChanged(wasConnected: Boolean, isConnected: Boolean) {
            if (wasConnected == isConnected) return

            if (isConnected) {
                stopBluetoothSco()
            } else {
                startBluetoothSco()
            }
        }

        val isBluetoothScoOn: Boolean
            get() = audioManager?.isBluetoothScoOn ?: false

        fun isSpeakerphoneOn(): Boolean {
            return audioManager?.isSpeakerphoneOn ?: false
        }

        fun isWiredHeadsetConnected(): Boolean {
            return wiredHeadsetManager.isWiredHeadsetConnected()
        }

        /**
         * The receivers are unregistered before SCO is stopped, so a later headset event cannot
         * start SCO again after release.
         */
        fun release() {
            unregisterHeadsetReceiver()
            stopWiredHeadset()
            stopBluetoothSco()

            audioManager?.let {
                // The abandon result also goes through handleFocusChange, so a failed abandon
                // reports onFocusLost.
                handleFocusChange(
                        when {
                            AndroidVersion.isOreoOrLater() ->
                                it.abandonAudioFocusRequest(focusRequest)
                            else -> it.abandonAudioFocus(this)
                        }
                )

                it.mode = AudioManager.MODE_NORMAL
                it.isSpeakerphoneOn = false
            }
        }

        /**
         * SCO is started last, for a headset that was already connected, because the receiver only
         * reports later state changes. On pre-Oreo versions the request result is not passed to
         * the listener.
         */
        fun start() {
            registerHeadsetReceiver()
            startWiredHeadset()

            audioManager?.let {
                when {
                    AndroidVersion.isOreoOrLater() ->
                        handleFocusChange(it.requestAudioFocus(focusRequest))
                    else -> it.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                }
            }

            startBluetoothSco()
        }

        /**
         * Synchronized with stopRinging on the same instance, so a start and a stop cannot
         * interleave. Nothing plays or vibrates when there is no AudioManager.
         */
        @Synchronized
        fun startRinging() {
            audioManager?.let {
                it.mode = AudioManager.MODE_RINGTONE

                ringtone.play()

                // vibrate unless the ringer is silent
                if (isRingerOn()) {
                    // Pattern 0, 1000, 1000 with repeat index 0 means: no delay, vibrate for 1 s,
                    // pause for 1 s, then repeat from the start until stopRinging cancels it.
                    vibrator?.vibrate(longArrayOf(0, 1000, 1000), 0)
                }
            }
        }

        @Synchronized
        fun stopRinging() {
            // The vibrator is cancelled even if ringing never started, and the ringtone is stopped
            // only while it is playing.
            vibrator?.cancel()

            if (ringtone.isPlaying) {
                ringtone.stop()
            }
        }

        /**
         * System focus changes share the handler used for request results.
         */
        override fun onAudioFocusChange(audioFocusStatus: Int) {
            handleFocusChange(audioFocusStatus)
        }

        interface CallAudioListener {
            fun onFocusGained()
            fun onTransientFocus()
            fun onFocusLost()
        }
    }
//endregion
