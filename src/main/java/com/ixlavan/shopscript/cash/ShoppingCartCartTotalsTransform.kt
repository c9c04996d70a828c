/*
 * Reads the cart totals for the current installation from the database, each total paired with its
 * service prices. It forwards every emission to the downstream collector. The Boolean trigger is
 * ignored.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartServicePrice
import com.ixlavan.shopscript.db.entity.CartTotal
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ShoppingCartCartTotalsTransform(private val model: ShoppingCartViewModel) {
    suspend operator fun invoke(
        downstream: FlowCollector<Map<CartTotal, List<CartServicePrice>>>,
        value: Boolean
    ) {
        // With no current installation, the query still runs, with an empty id.
        val installationId = model.installationsController.mutableCurrentInstallation.value?.id ?: ""
        val items = model.db.cartDao().getCartTotals(installationId)
        downstream.emitAll(items)
    }
}
