/*
 * Copies each emitted string into the model's quantity text, except one value after a submit,
 * which clears the flag.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.FlowCollector

class QuantityStrCollector(private val model: SkuSelectionViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (!model.quantitySubmited) {
            model.quantityStr.value = value
        } else {
            model.quantitySubmited = false
        }
    }
}
