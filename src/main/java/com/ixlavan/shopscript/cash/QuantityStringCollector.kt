/*
 * Converts each quantity to text and forwards it to the wrapped collector.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.FlowCollector

class QuantityStringCollector(
    private val collector: FlowCollector<String>,
    private val model: SkuSelectionViewModel,
) : FlowCollector<Double> {
    override suspend fun emit(value: Double) {
        // Zero skips the formatter and becomes 0, the model's dot, then 0.
        val message = if (value == 0.0) {
            "${0}${model.dot}${0}"
        } else {
            CurrencyController.quantityToString(value)
        }
        collector.emit(message)
    }
}
