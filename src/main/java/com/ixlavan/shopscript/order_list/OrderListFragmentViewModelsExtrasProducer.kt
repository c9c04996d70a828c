/*
 * Produces the CreationExtras used when a view model is created, and reads the lazily supplied
 * store owner only when invoked.
 */
package com.ixlavan.shopscript.order_list

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

/**
 * The owner is held as a Lazy, so building this producer does not resolve the owner.
 */
class OrderListFragmentViewModelsExtrasProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * If this producer returned null, invoke would still fall through to the owner's extras.
     */
    private val extrasProducer: (() -> CreationExtras?)? = null

    /**
     * Tries extrasProducer, which is null here, then the owner's default extras, else
     * CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
