/*
 * Returns the fragment it was built with, the same one on every call.
 */
package com.ixlavan.shopscript.order_list

import androidx.fragment.app.Fragment

class OrderListFragmentViewModelsOwnerProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
