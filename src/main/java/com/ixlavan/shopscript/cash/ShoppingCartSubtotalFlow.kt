/*
 * Adapts a flow of cart-total maps into a flow of (subtotal, item count) pairs, running
 * ShoppingCartSubtotalCollector on every collection.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartServicePrice
import com.ixlavan.shopscript.db.entity.CartTotal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShoppingCartSubtotalFlow(
    private val upstream: Flow<Map<CartTotal, List<CartServicePrice>>>
) : Flow<Pair<Double, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<Double, Int>>) {
        upstream.collect(ShoppingCartSubtotalCollector(collector))
    }
}
