package com.normevex.connect.utils.module

import logging.core.Logger

class AppModule : LogMarker {

    companion object {

        /**
         * Plants a new CrashlyticsTree on every call.
         */
        fun init() {
            Logger.plant(CrashlyticsTree())
        }
    }
}
