package com.normevex.connect

import android.os.Build
import android.preference.PreferenceManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.o

import com.normevex.connect.di.AppComponentImpl
import com.normevex.connect.di.modules.WorkerFactory
import com.normevex.connect.utils.module.AppModule
import com.normevex.connect.webservices.orchestra.OrchestraSession
import com.normevex.crypto.Crypto

import dagger.android.b_2
import dagger.android.c_2
import dagger.android.f_2
import dagger.android.g_2
import dagger.android.j

import g.a.a_2

import javax.inject.Inject

import net.gotev.sipservice.BroadcastEventEmitter
import net.gotev.sipservice.R
import net.gotev.sipservice.SipServiceCommand

class Initializer : c_2(), f_2, j, g_2 {

    @Inject
    lateinit var sessionManager: OrchestraSession

    @Inject
    lateinit var workerFactory: WorkerFactory

    private val namespace = "com.normevex.connect"

    private val agentName: String
        get() = "${getString(R.string.app_name)}-1000010-${Build.VERSION.SDK_INT}-${Build.MANUFACTURER}"

    override fun onCreate() {
        super.onCreate()
        initComponents()
    }

    override fun d(): b_2<out c_2> = AppComponentImpl.builder().create(this@Initializer)

    /**
     * The order matters: the lifecycle observer is registered last, so SipServiceCommand.start
     * never runs before NAMESPACE and AGENT_NAME are set. workerFactory is lateinit and must
     * already be injected here.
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
        ProcessLifecycleOwner.get().lifecycle.a(ApplicationObserver())
    }

    private fun initCrashlytics() {
        a_2.c("Initializing Crashlytics")
        val core = com.crashlytics.android.core.j.d_2().apply { a(false) }.a()
        io.fabric.sdk.android.c_2.a(this,
                com.crashlytics.android.a_2.a_3().apply { a(core) }.a()
        )
    }

    private fun initCrypto() {
        Crypto.initialize(this, "it.telecomitalia.collaboration")
    }

    private fun initSdk() {
        c.a.e.b.a.c_2.a(this)
    }

    private fun initUtilities() {
        AppModule.initialize()
    }

    private fun initSipService() {
        a_2.c("Initializing PjSip")
        BroadcastEventEmitter.NAMESPACE = namespace
        SipServiceCommand.AGENT_NAME = agentName
    }

    /**
     * Initialize default shared preferences.
     */
    private fun initPreferences() {
        a_2.c("Initializing default custom preferences...")
        // With readAgain false, defaults are applied only on the first run, and existing values
        // are never overwritten.
        PreferenceManager.setDefaultValues( this@Initializer, it.telecomitalia.collaboration.R.xml.preferences_telephone, false)
    }

    private fun initWorkManager() {
        // Workers are created through the injected workerFactory.
        val configuration = androidx.work.a_2.a_3().apply {
            a(workerFactory)
        }.a()

        o.a(this@Initializer, configuration)
    }

    private inner class ApplicationObserver : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        internal fun onForeground() {
            // Starts SIP on foreground only when a defined account exists and no call service is
            // already running.
            if (sessionManager.getSipAccount() != null && sessionManager.getSipAccount()!!.isDefined() && !ActiveCallService.serviceRunning) {
                SipServiceCommand.start(this@Initializer)
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        internal fun onBackground() {
            // Keeps SIP alive in background while a call service is running.
            if (!ActiveCallService.serviceRunning) {
                SipServiceCommand.stop(this@Initializer)
            }
        }
    }
}
