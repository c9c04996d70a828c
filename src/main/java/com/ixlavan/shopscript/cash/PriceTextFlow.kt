/*
 * Wraps a Double flow as a String flow; each collection subscribes upstream anew through a fresh
 * PriceTextCollector.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PriceTextFlow(private val upstream: Flow<Double>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PriceTextCollector(collector))
    }
}
