/*
 * Each call returns the fragment's parent, and requireParentFragment throws when there is none.
 */
package com.ixlavan.shopscript.order_list

import androidx.fragment.app.Fragment

internal class RequireParentFragment(
    private val fragment: OrderListFragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment.requireParentFragment()
    }
}
