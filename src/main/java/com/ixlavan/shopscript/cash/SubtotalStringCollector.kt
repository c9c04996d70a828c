/*
 * Formats each incoming Double with CurrencyController.toMoneyString and emits the resulting money
 * string to the downstream collector, in arrival order.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.FlowCollector

class SubtotalStringCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Double> {

    override suspend fun emit(value: Double) {
        downstream.emit(CurrencyController.toMoneyString(value))
    }

}
