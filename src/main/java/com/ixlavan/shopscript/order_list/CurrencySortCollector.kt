/*
 * Re-emits each AppSettings as its currency list ordered by CurrencySortComparator.
 */
package com.ixlavan.shopscript.order_list

import com.ixlavan.shop.Currency
import com.ixlavan.shopscript.controller.AppSettings
import kotlinx.coroutines.flow.FlowCollector

class CurrencySortCollector(private val collector: FlowCollector<List<Currency>>) : FlowCollector<AppSettings> {

    override suspend fun emit(value: AppSettings) {
        // sortedWith returns a new list and is stable, so currencies with equal sort values keep
        // their order from the settings.
        collector.emit(value.currencies.sortedWith(CurrencySortComparator()))
    }
}
