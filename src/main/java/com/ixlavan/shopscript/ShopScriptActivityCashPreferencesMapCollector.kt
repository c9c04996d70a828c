/*
 * Emits one CashRegPreferences lookup result downstream for each incoming value, whatever that
 * value is.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.cash.CashRegPreferences
import kotlinx.coroutines.flow.FlowCollector
import org.koin.android.ext.android.getKoinScope
import org.koin.core.error.NoBeanDefFoundException

class ShopScriptActivityCashPreferencesMapCollector<T>(
    private val downstream: FlowCollector<CashRegPreferences?>,
    private val activity: ShopScriptActivity
): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A missing Koin definition becomes null instead of an exception, so downstream receives
        // null and the flow keeps going.
        val obj = (try { activity.getKoinScope().get<CashRegPreferences>() }
        catch (e: NoBeanDefFoundException) { null })
        downstream.emit(obj)
    }
}
