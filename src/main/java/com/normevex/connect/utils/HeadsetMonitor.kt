/*
 * Tracks whether a wired headset is plugged in. The constructor reads the starting state from
 * AudioManager. After register(), the inner receiver turns each ACTION_HEADSET_PLUG broadcast into
 * updateState, which notifies the listener only when the value actually changes. unregister() must
 * follow a matching register().
 */
package com.normevex.connect.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

/**
 * Monitors headset state
 */

class HeadsetMonitor(
    private val context: Context,
    private val listener: Listener?
) {
    private val receiver = HeadsetReceiver()
    private var headsetPlugged = false

    fun isWiredHeadsetConnected(): Boolean = headsetPlugged

    init {
        // If the audio service is unavailable, the starting state stays false.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        headsetPlugged = audioManager?.isWiredHeadsetOn == true
    }

    private fun updateState(isPlugged: Boolean) {
        val wasPlugged = headsetPlugged
        if (wasPlugged != isPlugged) {
            headsetPlugged = isPlugged
            listener?.onHeadsetChanged(wasPlugged, headsetPlugged)
        }
    }

    fun register() {
        val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        context.registerReceiver(receiver, filter)
    }

    fun unregister() {
        context.unregisterReceiver(receiver)
    }

    private inner class HeadsetReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_HEADSET_PLUG == intent.action) {
                // A "state" of 1 means plugged in; a missing extra defaults to 0, read as
                // unplugged.
                val state = intent.getIntExtra("state", 0) == 1
                updateState(state)
            }
        }
    }

    interface Listener {
        fun onHeadsetChanged(oldState: Boolean, newState: Boolean)
    }
}
