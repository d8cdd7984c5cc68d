/*
 * Reports whether the app is running in the foreground; on Android Pie and later this is judged
 * from the importance of a running process.
 */
package com.normevex.connect.helpers;

import android.app.ActivityManager;
import android.content.Context;

import com.normevex.connect.utils.AndroidVersion;

import java.util.List;

public final class AppForegroundKt {
    private AppForegroundKt() {}

    public static boolean isAppInForeground(Context context) {
        if (AndroidVersion.isPieOrLater()) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A missing ActivityManager and a null process list both lead to false.
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager != null ? activityManager.getRunningAppProcesses() : null;
            if (appProcesses == null) {
                return false;
            }
            // Only the first entry of the list is examined.
            ActivityManager.RunningAppProcessInfo processInfo = appProcesses.get(0);
            if (processInfo == null) {
                return false;
            }
            // A foreground service counts as foreground too, so a process at either importance
            // level returns true.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
                return true;
            }
            return false;
        }
        // On older versions the check is skipped and the app counts as in foreground
        return true;
    }
}
