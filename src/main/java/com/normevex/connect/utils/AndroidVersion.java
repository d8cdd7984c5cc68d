package com.normevex.connect.utils;

import android.os.Build;

import kotlin.jvm.JvmStatic;

/**
 * Each check compares SDK_INT with a platform version code. All are inclusive except isAfterPie.
 */
public final class AndroidVersion {
    private AndroidVersion() {

    }

    @JvmStatic
    public static final boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @JvmStatic
    public static final boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    @JvmStatic
    public static final boolean isNougatMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    @JvmStatic
    public static final boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @JvmStatic
    public static final boolean isPieOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Strictly greater than P, so this is false on Pie itself and true from API 29 on.
     */
    @JvmStatic
    public static final boolean isAfterPie() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }
}
