package com.ixlavan.shopscript

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShopScriptActivityWatchSettingsFilter(
    private val source: Flow<Boolean>
): Flow<Boolean> {

    /**
     * This filters source down to true values, and each collect restarts source.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ShopScriptActivityWatchSettingsFilterCollector(collector))
    }
}
