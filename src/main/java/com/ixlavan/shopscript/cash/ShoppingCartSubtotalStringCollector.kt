/*
 * Formats the subtotal from each (subtotal, count) pair as a money string and discards the count.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.FlowCollector

class ShoppingCartSubtotalStringCollector<T>(
    private val downstream: FlowCollector<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val first: Double = (value as Pair<Double, Int>).first
        downstream.emit(CurrencyController.toMoneyString(primaryCurrency = first))
    }
}
