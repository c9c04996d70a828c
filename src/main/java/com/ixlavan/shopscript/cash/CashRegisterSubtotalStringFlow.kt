package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartServicePrice
import com.ixlavan.shopscript.db.entity.CartTotal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Special version of map with inlined content for "CashRegisterViewModel" */
internal class CashRegisterSubtotalStringFlow(private val upstream: Flow<Map<CartTotal,
  List<CartServicePrice>>>) : Flow<Pair<String, Int>> {

    /** Specialized [collect] function with inlined content of [map]. */
    override suspend fun collect(collector: FlowCollector<Pair<String, Int>>) {
        // For each cart map, emits the formatted total paired with the number of entries.
        upstream.collect(CashRegisterSubtotalStringCollector(collector))
    }
}
