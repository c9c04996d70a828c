/*
 * Casts the owner producer's result, the fragment, to ViewModelStoreOwner, which AndroidX
 * fragments implement.
 */
package com.ixlavan.shopscript.spa

import androidx.lifecycle.ViewModelStoreOwner

class SpaFragmentViewModelsStoreOwnerProducer(
        private val ownerProducer: SpaFragmentViewModelsOwnerProducer
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
