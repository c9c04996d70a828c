/*
 * Supplies CreationExtras for view-model creation from the lazily resolved store owner.
 */
package com.ixlavan.shopscript.spa

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SpaFragmentViewModelsExtrasProducer(
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    private val extrasProducer: Function0<CreationExtras?>? = null

    override fun invoke(): CreationExtras {
        // extrasProducer is always null, so the owner's default extras are used when it offers
        // them, and CreationExtras.Empty otherwise.
        return extrasProducer?.invoke()
                ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
    }
}
