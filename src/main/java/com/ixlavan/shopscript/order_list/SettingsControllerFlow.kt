package com.ixlavan.shopscript.order_list

import com.ixlavan.shopscript.controller.SettingsController

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every upstream signal to the SettingsController resolved from the fragment's Koin scope
 */
internal class SettingsControllerFlow(
    private val upstream: Flow<Boolean>,
    private val fragment: OrderListFragment
) : Flow<SettingsController?> {
    /**
     * Collecting is cold: each collect subscribes to upstream again, and every upstream value
     * yields exactly one emission of a controller or null.
     */
    override suspend fun collect(collector: FlowCollector<SettingsController?>) {
        upstream.collect(
            SettingsControllerCollector(
                collector,
                fragment
            )
        )
    }
}
