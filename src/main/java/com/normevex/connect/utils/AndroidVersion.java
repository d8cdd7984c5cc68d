/*
 * Static checks that compare the running device's API level, Build.VERSION.SDK_INT, with named
 * platform releases; the class holds no state and cannot be instantiated.
 */
package com.normevex.connect.utils;

import android.os.Build;

public final class AndroidVersion {
    private AndroidVersion() {

    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isNougatMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isPieOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Uses a strict comparison, so it is false on Pie itself while isPieOrLater is true there.
     */
    public static boolean isAfterPie() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }
}
