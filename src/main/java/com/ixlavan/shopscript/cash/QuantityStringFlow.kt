/*
 * Wraps a quantity flow as a string flow: each collect subscribes to the source and formats values
 * through QuantityStringCollector.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QuantityStringFlow(
    private val source: Flow<Double>,
    private val model: SkuSelectionViewModel,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(QuantityStringCollector(collector, model))
    }
}
