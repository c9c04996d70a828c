/*
 * Adapts a flow of cart items mapped to their services into a flow of flat item lists, wrapping
 * each collector in ShoppingCartItemsCollector.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartItemJoint
import com.ixlavan.shopscript.db.entity.CartServiceJoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShoppingCartItemsFlow(
    private val upstream: Flow<Map<CartItemJoint, List<CartServiceJoint>>>
) : Flow<List<CartItemJoint>> {
    override suspend fun collect(collector: FlowCollector<List<CartItemJoint>>) {
        upstream.collect(ShoppingCartItemsCollector(collector))
    }
}
