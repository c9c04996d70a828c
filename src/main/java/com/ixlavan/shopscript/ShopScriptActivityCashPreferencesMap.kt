/*
 * Turns each Boolean from the source flow into the CashRegPreferences found in the activity's Koin
 * scope, or null, by wrapping the downstream collector on every collect.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.cash.CashRegPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShopScriptActivityCashPreferencesMap(
    private val source: Flow<Boolean>,
    private val activity: ShopScriptActivity
): Flow<CashRegPreferences?> {

    override suspend fun collect(collector: FlowCollector<CashRegPreferences?>) {
        source.collect(ShopScriptActivityCashPreferencesMapCollector<Boolean>(collector, activity))
    }
}
