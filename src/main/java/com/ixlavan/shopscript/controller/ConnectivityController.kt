package com.ixlavan.shopscript.controller

import kotlinx.coroutines.flow.Flow

interface ConnectivityController {

    /**
     * Synchronous read, while networkAvailabilityFlow delivers 2 (unknown), 1 (available) and 0
     * (lost) as a stream.
     */
    fun getNetworkAvailability(): Boolean

    val networkAvailabilityFlow: Flow<Int>

    companion object

}
