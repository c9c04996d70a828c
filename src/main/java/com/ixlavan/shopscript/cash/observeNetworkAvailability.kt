package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.collectLatest

suspend fun observeNetworkAvailability(model: ShoppingCartViewModel) {
    with(model) {
        // Suspends while the flow emits. Each value is dropped.
        connectivityController.networkAvailabilityFlow.collectLatest {
            // availability changes are collected but not acted on
        }
    }
}
