/*
 * Computes a cart subtotal in the selected currency from each emitted map of cart items to their
 * service prices. It emits the subtotal paired with the number of distinct items.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartServicePrice
import com.ixlavan.shopscript.db.entity.CartTotal
import kotlinx.coroutines.flow.FlowCollector

class ShoppingCartSubtotalCollector<T>(
    private val downstream: FlowCollector<Pair<Double, Int>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val mapTotal: Map<CartTotal, List<CartServicePrice>> = value as Map<CartTotal, List<CartServicePrice>>
        var cartVariantSum = 0.0
        for ((cartItemPrice: CartTotal, servicePrices: List<CartServicePrice>) in mapTotal) {
            val variantPrice =
                CurrencyController.toSelectedCurrency(cartItemPrice.primaryPrice)
            // The item cost scales with quantity, but services are added once per item and are not
            // multiplied by this quantity.
            val basicQuantity = cartItemPrice.quantity * variantPrice
            var servicesSum = 0.0
            for (servicePrice: CartServicePrice in servicePrices) {
                // Percentage-priced services are taken as a share of the item's price
                val price = if (CurrencyController.isPriceAPercentage(servicePrice.servicesCurrency)) {
                    // The percentage applies to the already converted per-unit price, so it only
                    // needs rounding, not converting again.
                    CurrencyController.roundWithCurrency(
                        servicePrice.serviceVariantPrice / 100 * variantPrice
                    )
                } else {
                    CurrencyController.toSelectedCurrency(
                        servicePrice.serviceVariantPrice
                    )
                }
                servicesSum += (price * servicePrice.servicesVariantQuantity)
            }
            // Example: a price of 20.0 with quantity 3, a 10 percent service with quantity 2, and
            // a service converting to 5.0 with quantity 1 give 60 + 4 + 5 = 69.
            cartVariantSum += (basicQuantity + servicesSum)
        }
        val pair: Pair<Double, Int> = Pair<Double, Int>(
            first = cartVariantSum,
            second = mapTotal.size
        )
        downstream.emit(pair)
    }
}
