package com.ixlavan.shopscript.cash

import com.ixlavan.shop.ShopScriptApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection wraps the collector in a CashRegisterApiClientCollector and collects the upstream distinct
 * flow.
 */
class CashRegisterApiClientFlow(val distinct: Flow<Boolean>): Flow<ShopScriptApiClient?> {
    override suspend fun collect(collector: FlowCollector<ShopScriptApiClient?>) {
        distinct.collect(CashRegisterApiClientCollector(collector))
    }
}
