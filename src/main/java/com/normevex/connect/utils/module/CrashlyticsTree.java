package com.normevex.connect.utils.module;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import kotlin.text.StringsKt;

import timber.log.Timber;

public final class CrashlyticsTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        // Only errors carrying a throwable are reported, and a blank
        // message is not logged.
        if (priority == Log.ERROR && throwable != null) {
            if (!StringsKt.isBlank(message)) {
                Crashlytics.log(message);
            }
            Crashlytics.logException(throwable);
        }
    }
}
