package com.ixlavan.shopscript.order_list

import com.ixlavan.shopscript.controller.SettingsController

import kotlinx.coroutines.flow.FlowCollector

import org.koin.android.ext.android.getKoinScope
import org.koin.core.error.NoBeanDefFoundException

/**
 * FlowCollector that emits the SettingsController from the fragment's Koin scope,
 * or null when no definition for it is available
 */
internal class SettingsControllerCollector(
    private val collector: FlowCollector<SettingsController?>,
    private val fragment: OrderListFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The signal value itself is not inspected; every emission resolves the controller
        val settingsController = try {
            // Resolved again on every emission. Only a missing definition becomes null; any other
            // Koin error propagates out of emit.
            fragment.getKoinScope().get<SettingsController>()
        } catch (e: NoBeanDefFoundException) {
            null
        }
        // Null is emitted rather than skipped, so downstream must handle it.
        collector.emit(settingsController)
    }
}
