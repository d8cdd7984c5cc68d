/*
 * setListener has to be called before execute. onPending runs at once on the caller's thread,
 * while onResult is posted later to the main looper and reads the listener field only then. A
 * listener swapped in between therefore gets the result.
 */
package com.normevex.connect.utils

import android.os.Handler
import android.os.Looper
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Checks whether a TCP connection to host:port can be opened. The connection is tried on a
 * background thread; the listener is called on the main thread.
 */
class PortChecker(private val host: String?, private val port: Int) {

    interface PortCheckListener {
        fun onPending()
        fun onResult(result: Boolean)
    }

    private var listener: PortCheckListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setListener(listener: PortCheckListener) {
        this.listener = listener
    }

    fun execute() {
        listener?.onPending()
        Thread {
            val reachable = try {
                // Any exception counts as unreachable. This covers a null or unresolvable host, a
                // port outside 0 to 65535, a refused connection, and no connection within 5000 ms.
                // use closes the socket whether or not the connect succeeds.
                Socket().use { it.connect(InetSocketAddress(host, port), TIMEOUT_MS) }
                true
            } catch (e: Exception) {
                false
            }
            mainHandler.post { listener?.onResult(reachable) }
        }.start()
    }

    companion object {
        private const val TIMEOUT_MS = 5000
    }
}
