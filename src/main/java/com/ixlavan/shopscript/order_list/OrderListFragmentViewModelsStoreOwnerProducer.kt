/*
 * Exposes the fragment from ownerProducer as a ViewModelStoreOwner, calling the producer anew on
 * every invoke.
 */
package com.ixlavan.shopscript.order_list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class OrderListFragmentViewModelsStoreOwnerProducer(
    private val ownerProducer: () -> Fragment
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
