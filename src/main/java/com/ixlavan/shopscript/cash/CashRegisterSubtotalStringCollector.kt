/*
 * Reduces each cart snapshot to a formatted subtotal paired with its number of entries, then emits
 * that pair downstream.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartServicePrice
import com.ixlavan.shopscript.db.entity.CartTotal
import kotlinx.coroutines.flow.FlowCollector

/** Special version of map with inlined content for "CashRegisterViewModel" */
internal class CashRegisterSubtotalStringCollector(private val downstream: FlowCollector<Pair<String, Int>>)
  : FlowCollector<Map<CartTotal, List<CartServicePrice>>> {

    /** Specialized [emit] function with inlined content of [map]. */
    override suspend fun emit(value: Map<CartTotal, List<CartServicePrice>>) {
        var totalPrice: Double = 0.0
        value.entries.forEach {
            // A product costs its converted primary price times its quantity.
            val productTotalPrice =
              CurrencyController.toSelectedCurrency(it.key.primaryPrice) * it.key.quantity
            val servicesSum = it.value.sumOf { cartServicePrice ->
                val price = if (CurrencyController.isPriceAPercentage(cartServicePrice.servicesCurrency)) {
                    // A percentage service charges that share of the product's converted unit
                    // price, rounded: 10 on a price of 50 gives 5.
                    CurrencyController.roundWithCurrency(
                        CurrencyController.toSelectedCurrency(it.key.primaryPrice) * (cartServicePrice.serviceVariantPrice / 100))
                } else {
                    CurrencyController.toSelectedCurrency(
                        cartServicePrice.serviceVariantPrice)
                }
                // Either kind of service price is multiplied by the service quantity.
                price * cartServicePrice.servicesVariantQuantity
            }
            totalPrice += productTotalPrice + servicesSum
        }
        // The count is the number of map keys, not the summed quantities, so an empty cart emits
        // the money string of 0.0 and 0.
        downstream.emit(
            Pair(CurrencyController.toMoneyString(totalPrice), value.size)
        )
    }
}
