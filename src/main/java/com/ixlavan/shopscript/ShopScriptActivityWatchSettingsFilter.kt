/*
 * Wraps a Boolean flow so that each collect installs a filtering collector over the source, which
 * lets only true values through.
 */
package com.ixlavan.shopscript

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** SettingsWatcher's first step: only the loaded (true) states pass. */
fun Flow<Boolean>.watchSettingsFilter(): Flow<Boolean> = ShopScriptActivityWatchSettingsFilter(this)

/**
 * The flow is cold: nothing runs until collect is called, and each collector starts its own
 * collection of the source.
 */
class ShopScriptActivityWatchSettingsFilter(
    private val source: Flow<Boolean>
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ShopScriptActivityWatchSettingsFilterCollector(collector))
    }
}
