package com.ixlavan.shopscript.order_list

import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.Settings
import kotlinx.coroutines.flow.FlowCollector

class AppSettingsCollector(private val collector: FlowCollector<AppSettings>) : FlowCollector<Settings?> {

    override suspend fun emit(value: Settings?) {
        // A null or any Settings other than AppSettings makes this cast throw, so the upstream
        // must already be filtered to AppSettings.
        collector.emit(value as AppSettings)
    }
}
