package com.ixlavan.shopscript.order_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend inline fun OrderListFragment.observeViewLifecycle() {
    // Collection is cancelled when the view drops below STARTED and restarts each time it returns
    // to STARTED.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectWhileStarted()
    }
}
