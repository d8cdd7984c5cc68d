/*
 * Application class that builds the Dagger graph from AppComponentImpl and then runs one-time
 * process setup: crash reporting, default preferences, SIP service identity, image loading,
 * crypto, and WorkManager with the injected worker factory. DaggerApplication fills the @Inject
 * fields during super.onCreate(), so setup must run after that call, because initWorkManager reads
 * workerFactory and the observer reads sessionManager. The observer registered last ties the SIP
 * service to process visibility. It starts the service when the app comes to the foreground with a
 * defined SIP account, and stops it when the app goes to the background, in both cases only while
 * no ActiveCallService is running.
 */
package com.normevex.connect

import android.os.Build
import android.preference.PreferenceManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager

import com.normevex.connect.di.AppComponentImpl
import com.normevex.connect.di.modules.WorkerFactory
import com.normevex.connect.utils.module.AppModule
import com.normevex.connect.webservices.orchestra.OrchestraSession
import com.normevex.crypto.Crypto

import com.facebook.drawee.backends.pipeline.Fresco

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import dagger.android.HasActivityInjector
import dagger.android.HasBroadcastReceiverInjector
import dagger.android.HasServiceInjector

import timber.log.Timber

import it.telecomitalia.collaboration.BuildConfig

import javax.inject.Inject

import net.gotev.sipservice.BroadcastEventEmitter
import net.gotev.sipservice.R
import net.gotev.sipservice.SipServiceCommand

open class Initializer : DaggerApplication(), HasActivityInjector, HasServiceInjector, HasBroadcastReceiverInjector {

    @Inject
    lateinit var sessionManager: OrchestraSession

    @Inject
    lateinit var workerFactory: WorkerFactory

    private val namespace = "com.normevex.connect"

    /**
     * Recomputed on each read; for example an app_name of "Phone", version code 42, SDK 29 and
     * manufacturer "Maker" give "Phone-42-29-Maker".
     */
    private val agentName: String
        get() = "${getString(R.string.app_name)}-${BuildConfig.VERSION_CODE}-${Build.VERSION.SDK_INT}-${Build.MANUFACTURER}"

    override fun onCreate() {
        super.onCreate()
        initComponents()
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> = AppComponentImpl.builder().create(this@Initializer)

    /**
     * Order matters: the SIP statics are set before the observer can first call
     * SipServiceCommand.start, and the observer is added last so everything it touches already
     * exists.
     */
    private fun initComponents() {
        initUtilities()
        initCrashlytics()
        initPreferences()
        initSipService()
        initSdk()
        initCrypto()
        initWorkManager()

        // App lifecycle observer
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
    }

    private fun initCrashlytics() {
        Timber.i("Initializing Crashlytics")
        // disabled(false) keeps crash reporting on; Fabric.with then registers the kit for the
        // whole process.
        val core = com.crashlytics.android.core.CrashlyticsCore.Builder().apply { disabled(false) }.build()
        io.fabric.sdk.android.Fabric.with(this,
                com.crashlytics.android.Crashlytics.Builder().apply { core(core) }.build()
        )
    }

    private fun initCrypto() {
        Crypto.initialize(this, BuildConfig.APPLICATION_ID)
    }

    private fun initSdk() {
        Fresco.initialize(this)
    }

    private fun initUtilities() {
        AppModule.init()
    }

    private fun initSipService() {
        Timber.i("Initializing PjSip")
        BroadcastEventEmitter.NAMESPACE = namespace
        SipServiceCommand.AGENT_NAME = agentName
    }

    /**
     * Initialize default shared preferences.
     */
    private fun initPreferences() {
        Timber.i("Initializing default custom preferences...")
        // With readAgain set to false the XML defaults are applied only once, and values the user
        // has already set are never overwritten.
        PreferenceManager.setDefaultValues( this@Initializer, it.telecomitalia.collaboration.R.xml.preferences_telephone, false)
    }

    private fun initWorkManager() {
        val configuration = Configuration.Builder().apply {
            setWorkerFactory(workerFactory)
        }.build()

        // Uses the injected factory so workers can receive their dependencies from the graph.
        WorkManager.initialize(this@Initializer, configuration)
    }

    private inner class ApplicationObserver : LifecycleObserver {

        /**
         * Process-level ON_RESUME fires when the first activity resumes, not on every switch
         * between activities; ON_STOP likewise fires after the last activity stops.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        internal fun onForeground() {
            if (sessionManager.sipAccount != null && sessionManager.sipAccount!!.isDefined && !ActiveCallService.serviceRunning) {
                SipServiceCommand.start(this@Initializer)
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        internal fun onBackground() {
            // Keeps the SIP service running during an active call even when the app is in the
            // background.
            if (!ActiveCallService.serviceRunning) {
                SipServiceCommand.stop(this@Initializer)
            }
        }
    }
}
