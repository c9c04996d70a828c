package com.ixlavan.shopscript.order_list

import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows a Settings? flow to AppSettings by casting each value, without filtering anything out.
 */
class AppSettingsFlow(private val source: Flow<Settings?>) : Flow<AppSettings> {

    override suspend fun collect(collector: FlowCollector<AppSettings>) {
        source.collect(AppSettingsCollector(collector))
    }
}
