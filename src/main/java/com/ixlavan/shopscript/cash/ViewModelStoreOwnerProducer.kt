/*
 * Adapts an untyped owner producer by casting its result. A non-owner result throws
 * ClassCastException.
 */
package com.ixlavan.shopscript.cash

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
