package com.normevex.connect.helpers

import android.content.Context

/**
 * Kept in its own private file, apart from the default preferences.
 */
class PushPreferences(private val context: Context) {

    private val preferences = context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE)

    /**
     * Returns "" when no token has been stored. Putting null removes the key, so the next read
     * returns "".
     */
    var fcmToken: String?
        get() = preferences.getString("fcm_token", "")
        set(token) = preferences.edit().putString("fcm_token", token).apply()
}
