/*
 * Submits each non-null pager value to the adapter, and cancels an unfinished submit when a newer
 * value arrives.
 */
package com.ixlavan.shopscript.order_list

import kotlinx.coroutines.flow.collectLatest

internal suspend inline fun OrderListFragment.collectPagerState() {
    viewModel.pagerState.collectLatest { data ->
        if (data != null) {
            adapter.submitData(data)
        }
    }
}
