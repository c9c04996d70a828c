package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Special version of map with inlined content for "CashRegisterViewModel" */
internal class CashRegisterPreferencesFlow(private val upstream: Flow<Boolean>)
  : Flow<CashRegPreferences?> {

    /** Specialized [collect] function with inlined content of [map]. */
    override suspend fun collect(collector: FlowCollector<CashRegPreferences?>) {
        // Each upstream Boolean is replaced by a CashRegPreferences lookup that may be null.
        upstream.collect(CashRegisterPreferencesCollector(collector))
    }
}
