/*
 * Adapts the flow of subtotal pairs into formatted money strings through
 * ShoppingCartSubtotalStringCollector.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShoppingCartSubtotalStringFlow(
    private val upstream: Flow<Pair<Double, Int>>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ShoppingCartSubtotalStringCollector(collector))
    }
}
