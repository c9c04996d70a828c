/*
 * Combines the query and sort flows and resolves the search value against the view model's last
 * one. When the query or the sort has changed, it stores both, builds a new OrdersRemoteDataSource
 * and restarts paging. combine emits whenever either flow emits, so a sort change is handled
 * together with the latest query.
 */
package com.ixlavan.shopscript.order_list

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend inline fun OrderListFragment.collectQueryAndSort() {
    queryViewModel.queryState
        .combine(queryViewModel.sortState) { queryData, sort ->
            queryData to sort
        }
        .collectLatest { (queryData, sort) ->

            // Scroll back to the top when a new query arrives or the sort has changed
            if (queryData != null) {
                // A non-null query triggers the scroll even when it equals lastQuery and no reload
                // follows.
                scrollToStartAfterUpdateTrigger.trigger()
            } else if (sort != viewModel.lastSort) {
                scrollToStartAfterUpdateTrigger.trigger()
            }

            // A missing query keeps the previous one, an empty query clears it
            val searchValue = if (queryData == null) {
                viewModel.lastQuery
            } else if (queryData.isEmpty()) {
                null
            } else {
                queryData
            }

            // For example, with last query "a" and the same sort, a null query resolves to "a", so
            // nothing reloads.
            val updatedOrData: Boolean =
                (searchValue != viewModel.lastQuery) || (sort != viewModel.lastSort)

            if (updatedOrData) {
                viewModel.apply {
                    lastQuery = searchValue
                    lastSort = sort

                    // The data source is built from the values just stored, so it must come after
                    // the two assignments above.
                    dataSource = OrdersRemoteDataSource(
                        OrderListViewModel.toHashParam(lastQuery),
                        lastSort.param
                    )
                    startCollectingPagingData()
                }
            }
        }
}
