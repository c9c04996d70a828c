/*
 * Watches the device's network state through ConnectivityManager in two ways: a cold flow that
 * registers a network callback when collection starts, and a one-shot check of the active
 * network's transports. Each collector gets its own callback, which is unregistered when that
 * collection ends. If the system service is unavailable, the flow emits only its starting value
 * and the check returns false.
 */
package com.ixlavan.shopscript.controller

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Registering callbacks and reading the active network need the network-state permission, which
 * this class assumes is granted.
 */
@SuppressLint("MissingPermission")
internal class ConnectivityControllerImpl(context: Context) : ConnectivityController {

    private val mConnectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)

    // Emits 2 on start, then 1 when a network becomes available and 0 when it is lost
    override val networkAvailabilityFlow: Flow<Int> = callbackFlow {
        // Sent before registration so a collector has a value even if no callback ever fires.
        trySend(2)

        val networkCallback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Log.d("ConnectivityController", "NetworkCallback onAvailable")
                trySend(1)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                Log.d("ConnectivityController", "NetworkCallback onLost")
                // Fires once per lost network, so losing Wi-Fi emits 0 even while a cellular
                // network is still up.
                trySend(0)
            }
        }

        // The transport types are alternatives, so either one matches; Ethernet is not requested
        // here, although getNetworkAvailability counts it.
        mConnectivityManager?.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build(),
            networkCallback
        )
        Log.d("ConnectivityController", "NetworkCallback register")
        // Suspends until the collector cancels; unregistering here keeps the callback from
        // outliving the collection.
        awaitClose {
            Log.d("ConnectivityController", "NetworkCallback unregister")
            mConnectivityManager?.unregisterNetworkCallback(networkCallback)
        }
    }


    override fun getNetworkAvailability(): Boolean {
        return mConnectivityManager?.let {
            // Returns false if there is no active network or its capabilities are null; only the
            // transport is checked, not internet access.
            it.getNetworkCapabilities(it.activeNetwork)?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }
        } ?: false
    }

}
