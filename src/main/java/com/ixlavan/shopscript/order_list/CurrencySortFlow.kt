/*
 * Turns an AppSettings flow into a flow of sorted currency lists, because each collection
 * subscribes to the source and routes every value through CurrencySortCollector.
 */
package com.ixlavan.shopscript.order_list

import com.ixlavan.shop.Currency
import com.ixlavan.shopscript.controller.AppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrencySortFlow(private val source: Flow<AppSettings>) : Flow<List<Currency>> {

    override suspend fun collect(collector: FlowCollector<List<Currency>>) {
        source.collect(CurrencySortCollector(collector))
    }
}
