/*
 * Pairs a SKU's primary price, converted to the selected currency, with a quantity, price first as
 * SubtotalCalculator destructures it.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.Sku

class SkuPricePair {

    operator fun invoke(quantity: Double, stockUnit: Sku) : Pair<Double, Double> {
        val price =
            CurrencyController.toSelectedCurrency(stockUnit.primaryPrice)
        return Pair(price, quantity)
    }
}
