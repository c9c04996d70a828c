/*
 * Builds the navigation directions for the global action to the orders search fragment, passing
 * the search query as a Bundle argument under the key "query".
 */
package com.ixlavan.shopscript.orders

import android.os.Bundle
import androidx.navigation.NavDirections

class NavOrdersLeftDirections private constructor() {

    data class ActionGlobalToOrdersSearchFragment(val query: String) : NavDirections {

        override val actionId = R.id.action_global_to_orders_search_fragment

        /**
         * Each read of arguments builds a new Bundle from the current query.
         */
        override val arguments
            get() = Bundle().apply {
                    putString("query", this@ActionGlobalToOrdersSearchFragment.query)
                }
    }

    companion object {
        fun actionGlobalToOrdersSearchFragment(query: String): NavDirections =
            ActionGlobalToOrdersSearchFragment(query)
    }
}
