/*
 * Turns an API client into a paged stream of customers. Each call builds a new Pager whose source
 * factory gets both the view model and the client. It then forwards that pager's PagingData to the
 * downstream collector.
 */
package com.ixlavan.shopscript.cash

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.ixlavan.shop.ShopScriptApiClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ShoppingCartCustomerPagingTransform(private val model: ShoppingCartViewModel) {
    suspend operator fun invoke(
        downstream: FlowCollector<PagingData<Customer>>,
        line: ShopScriptApiClient
    ) {
        // The first load asks for 54 items and later pages hold 30. The next page is requested
        // once the reader is within 60 items of the loaded end, and unloaded rows get no null
        // placeholders.
        val flows = Pager<Int, Customer>(
            PagingConfig(
                pageSize = 30,
                enablePlaceholders = false,
                prefetchDistance = 60,
                initialLoadSize = 54
            ),
            pagingSourceFactory = CustomerPagingSourceCreator(model, line)
        ).flow
        downstream.emitAll(flows)
    }
}
