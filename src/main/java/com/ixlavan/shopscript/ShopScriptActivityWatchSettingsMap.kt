/*
 * Maps each Boolean of a flow to the SettingsController found in the activity's Koin scope, or to
 * null when none is defined.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.controller.SettingsController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** SettingsWatcher's second step: the loaded installation's settings controller. */
fun Flow<Boolean>.watchSettingsMap(activity: ShopScriptActivity): Flow<SettingsController?> =
    ShopScriptActivityWatchSettingsMap(this, activity)

/**
 * Each collect wraps the downstream collector in a ShopScriptActivityWatchSettingsMapCollector,
 * which does the lookup; the Boolean value itself is never read.
 */
class ShopScriptActivityWatchSettingsMap(
    private val source: Flow<Boolean>,
    private val activity: ShopScriptActivity
): Flow<SettingsController?> {

    override suspend fun collect(collector: FlowCollector<SettingsController?>) {
        source.collect(ShopScriptActivityWatchSettingsMapCollector(collector, activity))
    }
}
