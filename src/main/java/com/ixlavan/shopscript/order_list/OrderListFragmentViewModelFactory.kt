/*
 * Builds an OrderListViewModel for any requested class from the fragment's query and the sort
 * currently held by its query view model.
 */
package com.ixlavan.shopscript.order_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OrderListFragmentViewModelFactory(private val fragment: OrderListFragment) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The sort is read once, at creation.
        return OrderListViewModel(
            fragment.query,
            fragment.queryViewModel.sortState.value
        ) as T
    }

}
