package com.ixlavan.shopscript.cash

import com.ixlavan.shop.ShopScriptApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection wraps the collector in a SpecialMapCollector and collects the upstream distinct
 * flow.
 */
class CashRegisterSpecialMapFlow(val distinct: CashRegisterSpecialFilterFlow): Flow<ShopScriptApiClient> {
    override suspend fun collect(collector: FlowCollector<ShopScriptApiClient>) {
        distinct.collect(SpecialMapCollector(collector))
    }
}
