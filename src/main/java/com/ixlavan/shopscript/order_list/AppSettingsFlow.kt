/*
 * Wraps a nullable Settings flow so that every collection runs the source through
 * AppSettingsCollector, and downstream receives only AppSettings values.
 */
package com.ixlavan.shopscript.order_list

import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows a Settings? flow to AppSettings.
 */
class AppSettingsFlow(private val source: Flow<Settings?>) : Flow<AppSettings> {
    override suspend fun collect(collector: FlowCollector<AppSettings>) {
        source.collect(AppSettingsCollector(collector))
    }
}
