/*
 * Forwards only AppSettings values to the wrapped collector, while null and any other Settings
 * subtype are dropped without emitting anything.
 */
package com.ixlavan.shopscript.order_list

import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.Settings
import kotlinx.coroutines.flow.FlowCollector

class AppSettingsCollector(private val collector: FlowCollector<AppSettings>) : FlowCollector<Settings?> {
    override suspend fun emit(value: Settings?) {
        when (value) {
            is AppSettings -> collector.emit(value)
            else -> Unit
        }
    }
}
