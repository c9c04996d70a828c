/*
 * Flattens each emitted map of cart items to their services into a list of items. Each item's
 * primary price is copied onto its services, and the services are attached to the item.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartItemJoint
import com.ixlavan.shopscript.db.entity.CartServiceJoint
import kotlinx.coroutines.flow.FlowCollector

class ShoppingCartItemsCollector<T>(
    private val downstream: FlowCollector<List<CartItemJoint>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the Map part of this cast is checked at runtime; the key and value types are not.
        val map: Map<CartItemJoint, List<CartServiceJoint>> = value as Map<CartItemJoint, List<CartServiceJoint>>
        val destination: ArrayList<CartItemJoint> = ArrayList<CartItemJoint>(map.size)
        for ((key: CartItemJoint, value: List<CartServiceJoint>) in map) {
            value.forEach { cartServiceJoint: CartServiceJoint ->
                cartServiceJoint.cartItemPrice = key.primaryPrice
            }
            key.services = value
            // Keys are changed in place and added in map iteration order, so an empty map emits an
            // empty list.
            destination.add(element = key)
        }
        downstream.emit(destination)
    }
}
