/*
 * Waits for the first non-null settings controller, keeps its AppSettings emissions, and collects
 * them as sorted currency lists into CurrencyCollector.
 */
package com.ixlavan.shopscript.order_list

import com.ixlavan.shopscript.controller.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

suspend fun observeSettings(fragment: OrderListFragment) {

    // first() suspends until a non-null controller arrives, and only the flow derived from that
    // first controller is followed afterwards.
    val settingsFlow = fragment.flowOfSettingsController
        .filterNotNull()
        .asNotNullSettingsFlow()
        .first()
        .filter { it is AppSettings }
    val currencySortFlow = CurrencySortFlow(AppSettingsFlow(settingsFlow))
        .flowOn(Dispatchers.Main)
    currencySortFlow.collect(CurrencyCollector(fragment))
}
