package com.ixlavan.shopscript.order_list

import com.ixlavan.shopscript.controller.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class AppSettingsFlow(private val flow: Flow<Settings>) : Flow<Settings> {
  /**
   * Each collection wraps the collector so only AppSettings values get through.
   */
  override suspend fun collect(collector: FlowCollector<Settings>) {
    flow.collect(AppSettingsCollector(collector))
  }
}
