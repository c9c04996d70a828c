package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Special version of filter with inlined content for "CashRegisterViewModel" */
internal class CashRegisterLoadedFlow(private val upstream: Flow<Boolean>)
  : Flow<Boolean> {

    /** Specialized [collect] function with inlined content of [filter]. */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Values pass through CashRegisterLoadedCollector, so false never reaches
        // the given collector.
        upstream.collect(CashRegisterLoadedCollector(collector))
    }
}
