/*
 * Keeps the subtotal button in step with the view model's formatted subtotal and item count.
 */
package com.ixlavan.shopscript.cash

import android.view.View
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CashRegisterFragment.collectSubtotal() {
    viewModel.subtotalStr.collectLatest { (formatSubtotal, itemsCount) ->
        val fab = binding.fab
        if (itemsCount > 0) {
            fab.text = formatSubtotal
            fab.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the button also frees its layout space.
            fab.visibility = View.GONE
        }
    }
}
