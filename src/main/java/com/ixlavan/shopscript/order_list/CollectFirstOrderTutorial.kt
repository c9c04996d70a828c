/*
 * Shows binding.buttonGettingFirstOrder while showGettingFirstOrderTutorial emits true, and sets
 * it GONE otherwise so it takes no layout space.
 */
package com.ixlavan.shopscript.order_list

import android.view.View
import kotlinx.coroutines.flow.collectLatest

internal suspend inline fun OrderListFragment.collectFirstOrderTutorial() {
    queryViewModel.showGettingFirstOrderTutorial.collectLatest { visibility ->
        binding.buttonGettingFirstOrder.apply {
            setVisibility(if (visibility) View.VISIBLE else View.GONE)
        }
    }
}
