/*
 * Maps each emitted order to its encodedId, emitting "-" for a null order so downstream always
 * gets a string.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Order
import kotlinx.coroutines.flow.FlowCollector

class ShoppingCartOrderIdCollector<T>(
    private val downstream: FlowCollector<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val order: Order? = value as Order?
        val encodedId: String = order?.encodedId ?: "-"
        downstream.emit(encodedId)
    }
}
