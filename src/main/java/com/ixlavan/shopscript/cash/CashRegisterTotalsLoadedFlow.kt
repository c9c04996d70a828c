package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Special version of filter with inlined content for "CashRegisterViewModel" */
internal class CashRegisterTotalsLoadedFlow(private val upstream: Flow<Boolean>)
  : Flow<Boolean> {

    /** Specialized [collect] function with inlined content of [filter]. */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new wrapper is made for every collect call, so separate collectors never share one
        // downstream.
        upstream.collect(CashRegisterLoadedCollector(collector))
    }
}
