/*
 * Shows a snackbar for each ShowSnackbar event the view model emits, after that event's delay and
 * anchored to binding.anchor. Null and every other event type are ignored.
 */
package com.ixlavan.shopscript.cash

import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.ixlavan.shopscript.common.PresentationEvent
import kotlinx.coroutines.delay

internal suspend fun CashRegisterFragment.collectViewModelEvents() {
    // Clears the held event before collecting, so a leftover value is not shown again as a new
    // snackbar.
    viewModel.viewModelEvent.value = null
    viewModel.viewModelEvent
        .collect { event: PresentationEvent? ->
            if (event !is PresentationEvent.ShowSnackbar) return@collect
            delay(event.delay)
            // A resource id of zero or more takes priority over msg. With no id and a null msg,
            // the snackbar shows empty text.
            val snackbar = if (event.msgResId > -1) {
                Snackbar.make(requireView(), event.msgResId, event.duration)
            } else {
                Snackbar.make(requireView(), event.msg ?: "", event.duration)
            }
            val snackbarLayout =
                (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
            snackbarLayout.messageView.maxLines = 3
            snackbar.anchorView = binding.anchor
            snackbar.show()
        }
}
