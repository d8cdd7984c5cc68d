/*
 * Both checks compare a string resource with the literal "tim", so which flavor is reported
 * depends only on the resource values built into the app.
 */
package com.normevex.connect.utils

import android.content.Context
import it.telecomitalia.collaboration.R

object FlavorUtils {

    @JvmStatic
    fun isVendorFlavor(context: Context): Boolean =
        context.getString(R.string.flavor_normevex) == "tim"

    @JvmStatic
    fun isCarrierFlavor(context: Context): Boolean =
        context.getString(R.string.flavor_tim) == "tim"

    /**
     * The carrier flavor publishes terms of service.
     */
    @JvmStatic
    fun hasTermsOfService(context: Context): Boolean = isCarrierFlavor(context)
}
