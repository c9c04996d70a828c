/*
 * Gives a new OrderListFragmentViewModelFactory bound to the fragment on each call, so the factory
 * reads the fragment when a model is created.
 */
package com.ixlavan.shopscript.order_list

import androidx.lifecycle.ViewModelProvider

internal class OrderListFragmentViewModelsFactoryProducer(private val fragment: OrderListFragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return OrderListFragmentViewModelFactory(fragment)
    }

}
