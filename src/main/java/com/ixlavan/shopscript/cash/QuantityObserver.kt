package com.ixlavan.shopscript.cash

class QuantityObserver(private val model: SkuSelectionViewModel) {
    /**
     * Formats each quantity emission and passes the text to QuantityStrCollector.
     */
    suspend fun observe() {
        QuantityStringFlow(model.quantity, model).collect(QuantityStrCollector(model))
    }
}
