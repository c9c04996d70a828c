package com.ixlavan.shopscript.controller

import kotlinx.coroutines.flow.Flow

interface ConnectivityController {

    /**
     * Synchronous read, while networkAvailabilityFlow delivers NetworkState values as a stream.
     */
    val networkAvailability: Boolean

    val networkAvailabilityFlow: Flow<NetworkState>

    companion object

}
