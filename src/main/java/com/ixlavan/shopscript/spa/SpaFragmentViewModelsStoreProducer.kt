/*
 * Reads the ViewModelStore of the lazily resolved owner, initializing the Lazy on first call.
 */
package com.ixlavan.shopscript.spa

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SpaFragmentViewModelsStoreProducer(
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
