/*
 * Collects each emitted value as a list of currencies and assigns it to the fragment's orders
 * adapter.
 */
package com.ixlavan.shopscript.order_list

import com.ixlavan.shop.Currency
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class CurrencyCollector<T>(
  private val orderListFragment: OrderListFragment
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    orderListFragment.adapter.currency = value as List<Currency>
  }
}
