/*
 * Wraps one Runnable posted to a main-looper Handler. start and cancel must refer to the same
 * Runnable instance, which is why it is built once in the constructor.
 */
package com.normevex.connect.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One-shot timeout for a call that has not connected yet: once started, it reports the call id to
 * its listener on the main thread after the timeout, unless cancelled first.
 */
public class CallTimer {

    public interface TimeoutListener {
        void onCallTimeout(long callId);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout;
    private final long timeoutMillis;

    public CallTimer(long callId, long timeoutMillis, TimeoutListener listener) {
        this.timeoutMillis = timeoutMillis;
        this.timeout = () -> listener.onCallTimeout(callId);
    }

    public void start() {
        // Each call posts another delayed run, so two starts without a cancel call the listener
        // twice. cancel removes every pending run of this Runnable.
        handler.postDelayed(timeout, timeoutMillis);
    }

    public void cancel() {
        handler.removeCallbacks(timeout);
    }
}
