/*
 * Hands back the viewModelStore of an owner kept in a Lazy, which resolves the owner on first
 * access and reuses it afterwards.
 */
package com.ixlavan.shopscript.order_list

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class OrderListFragmentViewModelsStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}
