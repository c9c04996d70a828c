package com.ixlavan.shopscript.cash

class QuantityObserver(private val model: SkuSelectionViewModel) {
    /**
     * Formats each quantity emission and passes the text to QuantityTextCollector.
     */
    suspend fun observe() {
        QuantityStringFlow(model.quantity, model).collect(QuantityTextCollector(model))
    }
}
