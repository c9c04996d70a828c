/*
 * Extension functions on CashRegisterFragment collect flows and drive its views. observePagingData
 * passes each PagingData from the view model to the adapter. observeLoadStates turns the adapter's
 * load states into which of the list, empty view or forbidden view is visible, and whether the
 * swipe-refresh spinner shows. observeNetworkAvailability refreshes the adapter when the network
 * reports available, then cancels the given scope. Each suspends for as long as its flow is
 * collected, so each needs its own coroutine.
 */
package com.ixlavan.shopscript.cash

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import com.ixlavan.api.IxlavanException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest

suspend fun CashRegisterFragment.observeLoadStates() {
    adapter.loadStateFlow.collectLatest { loadState ->
        val isEmptyView =
            (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && adapter.itemCount < 1)
        // A 400–404 status, on the error or on a IxlavanException it wraps, shows the forbidden
        // view instead of the list.
        val isForbiddenView = loadState.source.refresh.let {
            // Empty and forbidden cannot both be true, since empty requires NotLoading and
            // forbidden requires Error.
            if (it is LoadState.Error) {
                val error = it.error
                val ixlavanException: IxlavanException? = error as? IxlavanException
                (((ixlavanException?.responseStatusCode in 400..404) ||
                        (ixlavanException?.cause as? IxlavanException)?.responseStatusCode in 400..404))
            } else false
        }

        binding.productList.visibility =
            if (isEmptyView || isForbiddenView) View.GONE else View.VISIBLE
        binding.emptyView.visibility = if (isEmptyView) View.VISIBLE else View.GONE

        binding.forbiddenView.visibility = if (isForbiddenView) View.VISIBLE else View.GONE

        // Uses the combined refresh state rather than source.refresh.
        binding.swipeRefresh.isRefreshing = loadState.refresh is LoadState.Loading
    }
}

suspend fun CashRegisterFragment.observeNetworkAvailability(scope: CoroutineScope) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.connectivityController.networkAvailabilityFlow.collectLatest { networkAvailable ->
            if (networkAvailable == 1) {
                networkAvailabilityAtStart = true
                adapter.refresh()
                // Cancels the caller's scope after the first refresh. If this collection runs in
                // that scope, later availability values are ignored.
                scope.cancel()
            }
        }
    }
}

suspend fun CashRegisterFragment.observePagingData() {
    viewModel.pagerFlow.collectLatest {
        // collectLatest cancels an in-progress submission when a newer PagingData arrives.
        adapter.submitData(it)
    }
}
