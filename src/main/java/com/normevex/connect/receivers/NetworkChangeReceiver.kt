/*
 * Turns connectivity broadcasts into connected or disconnected callbacks. register() and
 * unregister() attach this receiver to and detach it from CONNECTIVITY_ACTION on the given
 * context. Each onReceive reads the current active network rather than the intent's extras. A
 * connected network is reduced to a CallEvent.ConnType type string, which is stored in connType
 * and passed to the optional listener.
 */
package com.normevex.connect.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.normevex.connect.webservices.jumble.model.CallEvent

class NetworkChangeReceiver(private val listener: ConnectivityListener?) : BroadcastReceiver() {

    /**
     * Holds the last reported type string. It starts as NOT_AVAILABLE (set in init) and changes
     * only on a CONNECTED event, so it keeps its old value after a disconnect.
     */
    private var connType: String
    /**
     * Both methods return this so calls can be chained. Call unregister only after register,
     * because unregistering a receiver that was never registered throws.
     */
    fun register(context: Context): NetworkChangeReceiver {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(this, intentFilter)
        return this
    }

    fun unregister(context: Context): NetworkChangeReceiver {
        context.unregisterReceiver(this)
        return this
    }

    override fun onReceive(context: Context, intent: Intent) {

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo

        val activeType = activeNetwork?.type
        val state = activeNetwork?.state

        // No active network (null state) counts as disconnected. States such as CONNECTING or
        // SUSPENDED match neither branch and report nothing.
        if (state == null || state == NetworkInfo.State.DISCONNECTED) {
            listener?.onDisconnected()
        } else if (state == NetworkInfo.State.CONNECTED) {

            // Wi-Fi maps to WIFI, and mobile maps by radio subtype: EDGE gives TWO_G, HSPAP gives
            // THREE_G, LTE gives FOUR_G. Any other subtype, or a network type such as Ethernet,
            // gives NOT_AVAILABLE but is still reported through onConnected.
            val networkType = when {
                activeType == ConnectivityManager.TYPE_WIFI -> CallEvent.ConnType.WIFI
                activeNetwork != null && activeType == ConnectivityManager.TYPE_MOBILE -> {
                    when (activeNetwork.subtype) {
                        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN
                        -> CallEvent.ConnType.TWO_G
                        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B
                        , TelephonyManager.NETWORK_TYPE_EHRPD
                        , TelephonyManager.NETWORK_TYPE_HSPAP
                        -> CallEvent.ConnType.THREE_G
                        TelephonyManager.NETWORK_TYPE_LTE
                        -> CallEvent.ConnType.FOUR_G
                        else -> CallEvent.ConnType.NOT_AVAILABLE
                    }
                }
                else -> CallEvent.ConnType.NOT_AVAILABLE
            }

            this.connType = networkType.type

            listener?.onConnected(this.connType)

        }
    }

    interface ConnectivityListener {
        fun onConnected(connType: String)
        fun onDisconnected()
    }

    init {
        this.connType = CallEvent.ConnType.NOT_AVAILABLE.type
    }
}
