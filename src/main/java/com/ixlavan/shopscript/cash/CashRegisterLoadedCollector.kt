package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.FlowCollector

/** Special version of filter with inlined content for "CashRegisterViewModel" */
internal class CashRegisterLoadedCollector(private val downstream: FlowCollector<Boolean>)
  : FlowCollector<Boolean> {

    /** Specialized [emit] function with inlined content of [filter]. */
    override suspend fun emit(value: Boolean) {
        // Only true is forwarded. False is dropped silently, so downstream never sees false.
        if (value) {
            downstream.emit(value)
        }
    }
}
