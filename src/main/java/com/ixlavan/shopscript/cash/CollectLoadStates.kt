/*
 * Sets isUpdateInProgress true exactly while the paging adapter's refresh state is Loading.
 */
package com.ixlavan.shopscript.cash

import androidx.paging.LoadState
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CashRegisterFragment.collectLoadStates() {
    adapter.loadStateFlow.collectLatest {
        isUpdateInProgress.value = it.refresh is LoadState.Loading
    }
}
