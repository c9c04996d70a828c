/*
 * Reruns the product load each time the view lifecycle enters CREATED, cancelling it on view
 * destruction.
 */
package com.ixlavan.shopscript.spa

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun SpaFragment.loadProductWhileCreated() {
    viewLifecycleOwner.repeatOnLifecycle(
        Lifecycle.State.CREATED,
        block = { loadProductOnViewCreated() }
    )
}
