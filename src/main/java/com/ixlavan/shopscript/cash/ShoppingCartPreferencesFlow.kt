/*
 * Adapts a Boolean flow into a flow of nullable CashRegPreferences, with one Koin lookup per
 * upstream value.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShoppingCartPreferencesFlow(
    private val upstream: Flow<Boolean>
) : Flow<CashRegPreferences?> {
    override suspend fun collect(collector: FlowCollector<CashRegPreferences?>) {
        upstream.collect(ShoppingCartPreferencesCollector(collector))
    }
}
