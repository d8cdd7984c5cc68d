package com.normevex.connect.utils

import android.content.Context
import android.os.Build
import com.scottyab.rootbeer.RootBeer

/**
 * Stateless; a new RootBeer instance is built on every call.
 */
object RootChecker {

    // Devices with a "generic" build fingerprint are never reported as rooted.
    @JvmStatic
    fun isRooted(context: Context): Boolean = RootBeer(context).isRooted() && !Build.FINGERPRINT.contains("generic")
}
