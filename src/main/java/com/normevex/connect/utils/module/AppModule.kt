/*
 * Calling init() adds a CrashlyticsTree to Timber's logging trees.
 */
package com.normevex.connect.utils.module

import timber.log.Timber

class AppModule : LogMarker {

    companion object {

        fun init() {
            Timber.plant(CrashlyticsTree())
        }
    }
}
