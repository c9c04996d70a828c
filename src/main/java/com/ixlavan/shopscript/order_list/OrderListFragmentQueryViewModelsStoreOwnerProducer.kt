/*
 * Turns a fragment producer into a ViewModelStoreOwner producer, since a Fragment is a
 * ViewModelStoreOwner; each call runs the producer again.
 */
package com.ixlavan.shopscript.order_list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class OrderListFragmentQueryViewModelsStoreOwnerProducer(
    private val ownerProducer: () -> Fragment
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
