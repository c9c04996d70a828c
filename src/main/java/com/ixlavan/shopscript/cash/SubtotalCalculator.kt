/*
 * Computes a line subtotal from a (price, quantity) pair: unit price times quantity plus each
 * service variant's per-unit price times quantity.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.ServiceVariant

class SubtotalCalculator {

    operator fun invoke(skuPricePair: Pair<Double, Double>, serviceVariants: Map<Int, ServiceVariant>) : Double {
        val (price, quantity) = skuPricePair

        val productPrice = (price * quantity)
        var serviceSubtotal = 0.0

        serviceVariants.values.forEach { variant ->
            // Percentage-priced services are taken as a share of the product price
            val servicePrice =
                if (CurrencyController.isPriceAPercentage(variant.service?.currency)) {
                    // Percentages apply to the already converted unit price, e.g. 10% of 20.0
                    // gives 2.0.
                    CurrencyController.roundWithCurrency(((variant.primaryPrice / 100.0) * price))
                } else {
                    CurrencyController.toSelectedCurrency(variant.primaryPrice)
                }
            serviceSubtotal += (quantity * servicePrice)
        }
        // For price 20.0, quantity 3 and that one 10% service, this is 60.0 + 6.0 = 66.0; an empty
        // map leaves just price times quantity.
        return productPrice + serviceSubtotal
    }
}
