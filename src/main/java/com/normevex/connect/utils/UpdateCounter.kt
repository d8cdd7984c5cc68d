/*
 * Keeps a counter in the default SharedPreferences under "app_update_counter". Increment, reset
 * and the checks all go through getUpdateCount and setUpdateCount.
 */
package com.normevex.connect.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object UpdateCounter {

    @JvmStatic
    fun getUpdateCount(context: Context): Int {
        // Returns 0 when nothing is stored yet.
        return getPreferences(context).getInt("app_update_counter", 0)
    }

    @JvmStatic
    fun setUpdateCount(context: Context, count: Int) {
        getPreferences(context).edit().putInt("app_update_counter", count).apply()
    }

    @JvmStatic
    private fun getPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    @JvmStatic
    fun incrementUpdateCount(context: Context) {
        val count = getUpdateCount(context)
        setUpdateCount(context, count + 1)
    }

    @JvmStatic
    fun resetUpdateCount(context: Context) {
        setUpdateCount(context, 0)
    }

    @JvmStatic
    fun hasUpdates(context: Context): Boolean {
        val count = getUpdateCount(context)
        return count > 0
    }

    @JvmStatic
    fun isRatePromptDue(context: Context): Boolean {
        val count = getUpdateCount(context)
        return (count % 5 == 0)
    }
}
