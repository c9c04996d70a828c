/*
 * Adapts a flow of nullable orders into a flow of id strings through ShoppingCartOrderIdCollector.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Order
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShoppingCartOrderIdFlow(
    private val upstream: Flow<Order?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ShoppingCartOrderIdCollector(collector))
    }
}
