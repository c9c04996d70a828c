/*
 * Forwards true values downstream and drops false ones, so a source that emits only false produces
 * nothing.
 */
package com.ixlavan.shopscript

import kotlinx.coroutines.flow.FlowCollector

class ShopScriptActivityWatchSettingsFilterCollector(
    private val downstream: FlowCollector<Boolean>
): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
