/*
 * Wraps a flow of settings controllers as a flow of settings flows, where each controller becomes
 * its own settings flow.
 */
package com.ixlavan.shopscript.order_list

import com.ixlavan.shopscript.controller.Settings
import com.ixlavan.shopscript.controller.SettingsController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Each settings controller's settings flow. */
internal fun Flow<SettingsController>.asNotNullSettingsFlow(): Flow<Flow<Settings>> = SettingsFlowMap(this)

internal class SettingsFlowMap(private val flow: Flow<SettingsController>) :
  Flow<Flow<Settings>> {
  override suspend fun collect(collector: FlowCollector<Flow<Settings>>) {
    // Each collect call collects the source again, so the flow stays cold.
    flow.collect(SettingsFlowCollector(collector))
  }
}
