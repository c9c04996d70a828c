/*
 * Turns each settings controller it receives into that controller's getSettings(false) flow and
 * passes that flow to the wrapped downstream collector.
 */
package com.ixlavan.shopscript.order_list

import com.ixlavan.shopscript.controller.Settings
import com.ixlavan.shopscript.controller.SettingsController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsFlowCollector(private val collector: FlowCollector<Flow<Settings>>) :
  FlowCollector<SettingsController> {
  override suspend fun emit(value: SettingsController) {
    collector.emit(value.getSettings(false))
  }
}
