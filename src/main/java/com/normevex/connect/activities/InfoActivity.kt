/*
 * Shows a diagnostics screen with app, OS and device details, the current network state, and
 * whether the telephony server can be reached. onCreate fills the static device fields once.
 * updateConnectionStatus rebuilds the server, network and port-check rows each time a connectivity
 * broadcast arrives while the activity is resumed, or when the repeat button is tapped.
 * collectNetworkState packs the active network into a ConnectionState, and two PortChecker runs
 * report back through listeners that set status icons and send analytics events. The tinted
 * drawables loaded in onCreate are shared by those listeners and by resetStatusIcons.
 */
package com.normevex.connect.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.normevex.connect.activities.base.BaseActivity
import com.normevex.connect.analytics.CompositeListener
import com.normevex.connect.analytics.events.AnalyticsEvent
import com.normevex.connect.utils.PortChecker
import com.normevex.connect.webservices.orchestra.OrchestraSession
import com.normevex.connect.webservices.orchestra.models.mapped.Account
import com.normevex.connect.webservices.orchestra.models.mapped.SipAccount
import it.telecomitalia.collaboration.BuildConfig
import it.telecomitalia.collaboration.R
import java.math.BigInteger
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import java.nio.ByteOrder
import java.util.Locale
import javax.inject.Inject

class InfoActivity : BaseActivity() {

    /**
     * Source of the current Account and SipAccount, read afresh on every status refresh.
     */
    @Inject
    lateinit var sessionManager: OrchestraSession
    /**
     * Receives one NetworkTestEvent per finished port check.
     */
    @Inject
    lateinit var analyticsManager: CompositeListener

    /**
     * Tinted status icons, null until populateDeviceInfo loads them in onCreate. The port-check
     * listeners and resetStatusIcons read them on every refresh.
     */
    private var checkDrawable: Drawable? = null
    private var errorDrawable: Drawable? = null
    private var refreshDrawable: Drawable? = null

    /**
     * Registered in onResume and unregistered in onPause, so connectivity changes only refresh the
     * screen while it is in the foreground.
     */
    private val connectivityReceiver: ConnectivityReceiver = ConnectivityReceiver()

    /**
     * Each of these getters calls findViewById on every access, so it yields null before
     * setContentView or when the layout lacks the id. That is why every call site null-checks the
     * result.
     */
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)
    private val wifiSettings get() = findViewById<Button>(R.id.wifiSettings)
    private val repeatTests get() = findViewById<Button>(R.id.repeatTests)
    private val appVersion get() = findViewById<TextView>(R.id.appVersion)
    private val osVersion get() = findViewById<TextView>(R.id.osVersion)
    private val manufacturer get() = findViewById<TextView>(R.id.manufacturer)
    private val supportedAbis get() = findViewById<TextView>(R.id.supportedAbis)
    private val pbxServer get() = findViewById<TextView>(R.id.pbxServer)
    private val voIPServerPort get() = findViewById<TextView>(R.id.voIPServerPort)
    private val connectionType get() = findViewById<TextView>(R.id.connectionType)
    private val connectionIP get() = findViewById<TextView>(R.id.connectionIP)
    private val webServicesPortStatus get() = findViewById<ImageView>(R.id.webServicesPortStatus)
    private val voipServerPortStatus get() = findViewById<ImageView>(R.id.voipServerPortStatus)

    /**
     * Ignores the broadcast's content and reruns the whole status refresh, including both port
     * checks when account data is present.
     */
    inner class ConnectivityReceiver : BroadcastReceiver() {
        public override fun onReceive(context: Context?, intent: Intent?) {
            updateConnectionStatus()
        }
    }

    /**
     * Plain holder filled by collectNetworkState. Untouched defaults mean not connected, not Wi-Fi
     * and no address.
     */
    class ConnectionState {
        private var connected: Boolean = false
        private var wifi: Boolean = false
        private var address: String? = null

        fun setAddress(address: String?) {
            this.address = address
        }

        fun setConnected(connected: Boolean) {
            this.connected = connected
        }

        fun isConnected(): Boolean {
            return connected
        }

        fun getAddress(): String? {
            return address
        }

        fun setSsid(ssid: String) {
            // the SSID is not kept
        }

        fun setWifi(wifi: Boolean) {
            this.wifi = wifi
        }

        fun isWifi(): Boolean {
            return wifi
        }
    }

    private fun toIpAddress(ip: Int): String {
        var address = ip
        // WifiInfo reports the address in native byte order
        if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
            address = Integer.reverseBytes(address)
        }

        val value: BigInteger = BigInteger.valueOf(address.toLong())
        return try {
            InetAddress.getByAddress(value.toByteArray()).hostAddress
        } catch (e: UnknownHostException) {
            this.getString(R.string.unavailable)
        }
    }

    /**
     * Joins the ABIs in the order Build.SUPPORTED_ABIS lists them. An empty array returns the
     * undefined string instead of "".
     */
    private fun getSupportedAbis(): String {
        var abis = ""
        // Separated by ", ", e.g. "arm64-v8a, armeabi-v7a".
        for (abi: String in Build.SUPPORTED_ABIS) {
            abis = if (abis.isEmpty()) abi else "$abis, $abi"
        }
        return if (abis.isEmpty()) this.getString(R.string.undefined) else abis
    }

    /**
     * There are three outcomes. With no ConnectivityManager, connected stays false and the address
     * is the unavailable text. With no connected or connecting network, it returns early with a
     * null address. Otherwise Wi-Fi reads the address from WifiInfo and any other type scans the
     * network interfaces.
     */
    private fun collectNetworkState(): ConnectionState {
        val connectivityManager: ConnectivityManager? = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val state: ConnectionState = ConnectionState()
        return if (connectivityManager != null) {
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            // A network that is still connecting already counts as connected here.
            state.setConnected(networkInfo != null && networkInfo.isConnectedOrConnecting)
            // Every other network type is handled as mobile.
            state.setWifi(networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI)
            if (!state.isConnected()) {
                return state
            }
            if (state.isWifi()) {
                // Looked up on the application context. If the service is missing, the state stays
                // Wi-Fi and connected with a null address.
                val wifiManager: WifiManager? = this.getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager?
                if (wifiManager != null) {
                    val wifiInfo: WifiInfo = wifiManager.connectionInfo
                    state.setAddress(this.toIpAddress(wifiInfo.ipAddress))
                    state.setSsid(wifiInfo.ssid.replace("\"", ""))
                }
                state
            } else {
                // Used for mobile and every other non-Wi-Fi network type.
                state.setAddress(this.getLocalIpAddress())
                state
            }
        } else {
            state.setAddress(this.getString(R.string.unavailable))
            state
        }
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, which is not
     * tied to the active network. IPv6 addresses are skipped, and no match or a SocketException
     * gives the unavailable text.
     */
    private fun getLocalIpAddress(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val addresses = interfaces.nextElement().inetAddresses
                while (addresses.hasMoreElements()) {
                    val address: InetAddress = addresses.nextElement()
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress
                    }
                }
            }
        } catch (e: SocketException) {
            // reported as unavailable below
        }
        return this.getString(R.string.unavailable)
    }

    /**
     * The Wi-Fi button opens the system Wi-Fi settings. The repeat button calls
     * updateConnectionStatus directly, the only refresh path besides the connectivity receiver.
     */
    private fun bindClickListeners() {
        var button: Button? = wifiSettings
        if (button != null) {
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    this@InfoActivity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            })
        }

        button = repeatTests
        if (button != null) {
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    updateConnectionStatus()
                }
            })
        }
    }

    /**
     * Must run before any refresh, since the port-check listeners and resetStatusIcons apply these
     * drawables. A null drawable would simply clear the icon.
     */
    private fun populateDeviceInfo() {
        checkDrawable = ContextCompat.getDrawable(this, R.drawable.ic_check)
        checkDrawable?.setTint(ContextCompat.getColor(this, R.color.call_outgoing))
        errorDrawable = ContextCompat.getDrawable(this, R.drawable.ic_error)
        errorDrawable?.setTint(ContextCompat.getColor(this, R.color.call_missed))
        refreshDrawable = ContextCompat.getDrawable(this, R.drawable.ic_refresh)
        refreshDrawable?.setTint(ContextCompat.getColor(this, R.color.dark_gray))
        var view: TextView? = appVersion
        if (view != null) {
            // The version name and build number come from BuildConfig, not from the package.
            view.text = String.format(Locale.getDefault(), "%s build %d", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
        }

        view = osVersion
        if (view != null) {
            view.text = String.format(Locale.getDefault(), "Android %s (API %d)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT)
        }

        view = manufacturer
        if (view != null) {
            // The manufacturer is uppercased with the default locale and followed by the model
            // exactly as reported.
            view.text = String.format(Locale.getDefault(), "%s %s",
                Build.MANUFACTURER.uppercase(Locale.getDefault()), Build.MODEL)
        }
    }

    /**
     * With no account the server row shows the unavailable text, and with no SIP account the port
     * falls back to 5060. The transport is always labelled TCP whatever the account says.
     */
    private fun updateConnectionStatus() {
        val account: Account? = this.sessionManager.account
        val server: String?
        if (account != null) {
            server = account.pbxUrl
        } else {
            server = this.getString(R.string.unavailable)
        }

        val sipAccount: SipAccount? = this.sessionManager.sipAccount
        val port: Int = if (sipAccount != null) sipAccount.port else 5060

        var textView: TextView? = pbxServer
        if (textView != null) {
            textView.text = String.format("%s: %s", getString(R.string.server), server)
        }

        textView = voIPServerPort
        if (textView != null) {
            textView.text = String.format(
                Locale.getDefault(), "%s %d %s", getString(R.string.voip), port,
                getString(R.string.transport_tcp)
            )
        }

        // The port checks start only when the device is connected and both account and SIP account
        // exist. Every other path falls through to resetStatusIcons, which sets both icons to the
        // error drawable.
        val state: ConnectionState = this.collectNetworkState()
        if (state.isConnected()) {
            val typeView: TextView?
            var ipView: TextView?
            if (state.isWifi()) {
                typeView = connectionType
                if (typeView != null) {
                    typeView.setText(this.getString(R.string.device_connected_via_wifi))
                }
                ipView = connectionIP
                if (ipView != null) {
                    ipView.text = String.format("%s: %s", getString(R.string.ip_address), state.getAddress())
                }

                ipView = connectionIP
                ipView?.setVisibility(View.VISIBLE)
            } else {
                typeView = connectionType
                if (typeView != null) {
                    typeView.setText(this.getString(R.string.device_connected_via_mobile))
                }

                ipView = connectionIP
                if (ipView != null) {
                    ipView.text = String.format("%s: %s", getString(R.string.ip_address), state.getAddress())
                }

                ipView = connectionIP
                ipView?.setVisibility(View.VISIBLE)
            }

            if (account != null && sipAccount != null) {
                val pbxUrl = account.pbxUrl
                val sipPort: Int = sipAccount.port
                // Port 443 stands for the web services and is probed on the same pbxUrl host as
                // the SIP check.
                val webServicesCheck: PortChecker = PortChecker(pbxUrl, 443)
                webServicesCheck.setListener(object : PortChecker.PortCheckListener {
                    override fun onPending() {
                        val statusView: ImageView? = this@InfoActivity.webServicesPortStatus
                        statusView?.setImageDrawable(this@InfoActivity.refreshDrawable)
                    }

                    // Success shows the check icon and failure the error icon. When the view is
                    // missing the icon step is skipped, but the analytics event is still sent.
                    override fun onResult(result: Boolean) {
                        val statusView: ImageView? = this@InfoActivity.webServicesPortStatus
                        val drawable: Drawable?
                        if (statusView != null) {
                            if (result) {
                                drawable = this@InfoActivity.checkDrawable
                            } else {
                                drawable = this@InfoActivity.errorDrawable
                            }
                            statusView.setImageDrawable(drawable)
                        }

                        // The event carries the failed port, 443 here, or null when the port
                        // answered.
                        this@InfoActivity.analyticsManager.track(
                            AnalyticsEvent.NetworkTestEvent,
                            if (!result) 443 else null
                        )
                    }
                })
                webServicesCheck.execute()

                // Same listener shape as the web-services check, but for the account's SIP port,
                // such as 5060, and its own status view.
                val voipCheck: PortChecker = PortChecker(pbxUrl, sipPort)
                voipCheck.setListener(object : PortChecker.PortCheckListener {
                    override fun onPending() {
                        val statusView: ImageView? = this@InfoActivity.voipServerPortStatus
                        statusView?.setImageDrawable(this@InfoActivity.refreshDrawable)
                    }

                    override fun onResult(result: Boolean) {
                        val statusView: ImageView? = this@InfoActivity.voipServerPortStatus
                        val drawable: Drawable?
                        if (statusView != null) {
                            if (result) {
                                drawable = this@InfoActivity.checkDrawable
                            } else {
                                drawable = this@InfoActivity.errorDrawable
                            }
                            statusView.setImageDrawable(drawable)
                        }

                        // On failure the event carries sipPort, so events from the two checks
                        // differ only in this value.
                        this@InfoActivity.analyticsManager.track(
                            AnalyticsEvent.NetworkTestEvent,
                            if (!result) sipPort else null
                        )
                    }
                })
                voipCheck.execute()
                // Returning here skips resetStatusIcons, leaving both icons to the pending and
                // result callbacks instead of overwriting them with the error icon.
                return
            }
        } else {
            val typeView: TextView? = connectionType
            if (typeView != null) {
                typeView.setText(this.getString(R.string.device_not_connected))
            }

            val ipView: TextView? = connectionIP
            if (ipView != null) {
                // The IP row is hidden while disconnected.
                ipView.setVisibility(View.GONE)
            }
        }

        this.resetStatusIcons()
    }

    /**
     * Shows the error icon on both rows when no check could be started, whether the device is
     * offline or account data is missing.
     */
    private fun resetStatusIcons() {
        var statusView: ImageView? = webServicesPortStatus
        if (statusView != null) {
            statusView.setImageDrawable(errorDrawable)
        }

        statusView = voipServerPortStatus
        if (statusView != null) {
            statusView.setImageDrawable(errorDrawable)
        }
    }

    /**
     * Fills only static information. The connection rows are first filled once the receiver or the
     * repeat button triggers updateConnectionStatus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_info)
        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = this.supportActionBar
        if (actionBar != null) {
            // The layout must be inflated before toolbar is looked up.
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        // Loads the drawables before onResume registers the receiver, which is the earliest point
        // a refresh can use them.
        this.populateDeviceInfo()
        this.bindClickListeners()
        // The ABI list comes from Build.SUPPORTED_ABIS and is set once here, since it cannot
        // change while the activity runs.
        val abisView: TextView? = supportedAbis
        if (abisView != null) {
            abisView.text = String.format("%s: %s", getString(R.string.supported_abis), getSupportedAbis())
        }
    }

    /**
     * Undoes the registration made in onResume. The two calls must stay paired, because
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    override fun onPause() {
        super.onPause()
        this.unregisterReceiver(connectivityReceiver)
    }

    override fun onResume() {
        super.onResume()
        // A new filter is built on each resume; the only action it adds is CONNECTIVITY_ACTION, so
        // other broadcasts never trigger a refresh.
        val filter: IntentFilter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        this.registerReceiver(connectivityReceiver, filter)
    }
}
