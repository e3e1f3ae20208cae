package com.example.controlacceso.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.example.controlacceso.remote.response.ConnectionMode

/**
 * Follows the network and stores the connection mode the app bar's indicator shows: ONLINE while
 * a network is available, OFFLINE once it is lost.
 */
class ConnectivityObserver(context: Context, private val sessionManager: SessionManager) {
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        // These callbacks run on a ConnectivityManager thread, not the main thread.
        override fun onAvailable(network: Network) = sessionManager.setConnectionMode(ConnectionMode.ONLINE)
        override fun onLost(network: Network) = sessionManager.setConnectionMode(ConnectionMode.OFFLINE)
    }

    /**
     * init() and stop() must pair: registering this callback twice, or unregistering it when it is
     * not registered, throws.
     */
    fun init() {
        // Only networks with internet capability count; no mode is set until the first callback
        // arrives.
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        manager.registerNetworkCallback(request, callback)
    }

    fun stop() {
        manager.unregisterNetworkCallback(callback)
    }
}
