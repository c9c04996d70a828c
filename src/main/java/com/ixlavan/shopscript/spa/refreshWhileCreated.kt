/*
 * Repeats the content refresh each time the view lifecycle enters CREATED, passing the indicator
 * flag through.
 */
package com.ixlavan.shopscript.spa

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun SpaFragment.refreshWhileCreated(indicate: Boolean) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        refreshContent(indicate)
    }
}
