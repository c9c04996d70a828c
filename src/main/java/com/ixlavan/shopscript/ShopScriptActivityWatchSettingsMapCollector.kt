/*
 * Looks up a SettingsController in the activity's Koin scope on every emission and emits it,
 * whatever the incoming value.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.controller.SettingsController
import kotlinx.coroutines.flow.FlowCollector
import org.koin.android.ext.android.getKoinScope
import org.koin.core.error.NoBeanDefFoundException

class ShopScriptActivityWatchSettingsMapCollector(
    private val downstream: FlowCollector<SettingsController?>,
    private val activity: ShopScriptActivity
): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Only NoBeanDefFoundException is caught and turned into null; any other exception from
        // the lookup still reaches the collector.
        val obj = (try { activity.getKoinScope().get<SettingsController>(); }
        catch (e: NoBeanDefFoundException) { null })
        downstream.emit(obj)
    }
}
