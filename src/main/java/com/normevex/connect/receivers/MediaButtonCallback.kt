package com.normevex.connect.receivers

import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import java.util.Timer
import java.util.TimerTask

class MediaButtonCallback(private var listener: ClickListener?) : MediaSessionCompat.Callback() {

    private var timer: Timer? = null
    private var clickCount = 0

    override fun onMediaButtonEvent(intent: Intent?): Boolean {
        if (intent == null || listener == null ||
                Intent.ACTION_MEDIA_BUTTON != intent.action ||
                intent.extras == null) {
            return super.onMediaButtonEvent(intent)
        }

        val event = intent.extras?.get(Intent.EXTRA_KEY_EVENT) as KeyEvent?
                ?: return super.onMediaButtonEvent(intent)

        // Only key-down events are counted. Key-up and other actions go straight to the default
        // handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            synchronized(this) { clickCount++ }

            // presses within 500 ms of each other are counted as one gesture
            timer?.cancel()

            // Each press cancels the pending timer and starts a new one. When a timer fires, one
            // press gives a single click and two or more give a double click, so three quick
            // presses still call onDoubleClick.
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        // This runs on the timer's thread: the count is read and reset at once, so
                        // the next gesture starts from zero and no press is lost. A press that an
                        // earlier report already counted leaves zero, and nothing is reported.
                        val count = synchronized(this@MediaButtonCallback) { clickCount.also { clickCount = 0 } }
                        when {
                            count == 1 -> listener?.onSingleClick()
                            count > 1 -> listener?.onDoubleClick()
                        }
                        // The timer has run its one task; cancelling ends its thread.
                        this@apply.cancel()
                    }
                }, 500L)
            }

            return super.onMediaButtonEvent(intent)
        }

        return super.onMediaButtonEvent(intent)
    }

    interface ClickListener {
        fun onSingleClick()
        fun onDoubleClick()
    }
}
