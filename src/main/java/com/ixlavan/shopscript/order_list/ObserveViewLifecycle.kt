package com.ixlavan.shopscript.order_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend inline fun OrderListFragment.observeViewLifecycle() {
    // Collection is cancelled when the view drops below STARTED and restarts each time it returns
    // to STARTED.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectWhileStarted()
    }
}

/** What the list follows while it shows: the query and sort, its load states, the tutorial. */
internal suspend fun OrderListFragment.collectWhileStarted() = coroutineScope {
    launch { collectQueryAndSort() }
    launch { observeLoadStates(this@collectWhileStarted) }
    launch { collectFirstOrderTutorial() }
}
