/*
 * Drives the order list screen from the adapter's paging load states. Each emission decides
 * whether the list, the empty view or the forbidden view is shown, toggles the swipe-refresh
 * spinner, and gates item clicks and the scroll to the top on refresh progress. The empty case
 * needs a finished source refresh, ended pagination and no items. The forbidden case needs a
 * refresh error whose IxlavanException status, or the status of its IxlavanException cause, is
 * between 400 and 404.
 */
package com.ixlavan.shopscript.order_list

import android.view.View
import androidx.paging.LoadState
import com.ixlavan.api.IxlavanException
import kotlinx.coroutines.flow.collectLatest

suspend fun observeLoadStates(fragment: OrderListFragment) {
    // collectLatest abandons handling of an older state once a newer one arrives.
    fragment.adapter.loadStateFlow.collectLatest { loadStates ->

        val shouldShowEmptyView: Boolean =
            loadStates.source.refresh is LoadState.NotLoading
                    && loadStates.append.endOfPaginationReached
                    && fragment.adapter.itemCount < 1

        var shouldShowForbiddenViewByError = false
        // Stays null unless the refresh failed with a IxlavanException; any other failure leaves
        // both codes 0.
        val error = (loadStates.source.refresh as? LoadState.Error)?.error as? IxlavanException
        if (!shouldShowForbiddenViewByError) {
            // Example: a 403 matches, a 405 or a 500 does not, and a missing error maps to 0,
            // which never matches.
            val errorCode = error?.responseStatusCode ?: 0
            // Forbidden view visible on 4xx error exclude 405
            shouldShowForbiddenViewByError = errorCode in (400..404)
        }
        // If the top-level code is outside 400..404, the wrapped IxlavanException cause gets the
        // same check.
        if (!shouldShowForbiddenViewByError) {
            val causeErrorCode =
                (error?.cause as? IxlavanException)?.responseStatusCode ?: 0
            shouldShowForbiddenViewByError = causeErrorCode in (400..404)
        }

        // The flag is set only for an empty query, so a search with no hits leaves noOrdersAtAll
        // unchanged.
        if (fragment.query.isEmpty()) {
            fragment.queryViewModel.noOrdersAtAll.value =
                loadStates.source.refresh is LoadState.NotLoading
                        && loadStates.append.endOfPaginationReached
                        && fragment.adapter.itemCount < 1
        }

        // If both flags are true, the list is hidden and the empty and forbidden views both show.
        fragment.binding.orderList.visibility = if (
            shouldShowEmptyView || shouldShowForbiddenViewByError
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        fragment.binding.emptyView.visibility =
            if (shouldShowEmptyView) {
                View.VISIBLE
            } else {
                View.GONE
            }
        fragment.binding.forbiddenView.visibility =
            if (shouldShowForbiddenViewByError) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Uses the combined refresh state rather than source.refresh, which the checks above read.
        fragment.binding.swipeRefresh.isRefreshing = loadStates.refresh is LoadState.Loading

        // Scroll list to start if this is first loading attempt of new accepted data
        val trigger = fragment.scrollToStartAfterUpdateTrigger
        if (loadStates.refresh is LoadState.Loading) {
            // Only state 2 is stepped down to 1, so repeated Loading emissions decrement it once.
            if (trigger.state == 2) {
                trigger.state = trigger.state - 1
            }
            // Clicks stay disabled while a refresh is loading and are re-enabled once it is no
            // longer loading.
            fragment.adapter.isClickable.value = false
        } else if (loadStates.refresh is LoadState.NotLoading) {
            // The scroll to position 0 is handed to the trigger's finish call on the next
            // NotLoading refresh.
            trigger.finish {
                fragment.binding.orderList.scrollToPosition(0)
            }
            fragment.adapter.isClickable.value = true
        }
    }
}
