/*
 * Reads the cart items for the current installation from the database, each item paired with its
 * services. It forwards every emission of that query to the downstream collector. The Boolean
 * trigger is not read, so any emission restarts the same query.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartItemJoint
import com.ixlavan.shopscript.db.entity.CartServiceJoint
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ShoppingCartCartItemsTransform(private val model: ShoppingCartViewModel) {
    suspend operator fun invoke(
        downstream: FlowCollector<Map<CartItemJoint, List<CartServiceJoint>>>,
        value: Boolean
    ) {
        // When there is no current installation, an empty id is passed to the query instead of
        // skipping it.
        val installationId = model.installationsController.mutableCurrentInstallation.value?.id ?: ""
        val items = model.db.cartDao().getCartItems(installationId)
        downstream.emitAll(items)
    }
}
