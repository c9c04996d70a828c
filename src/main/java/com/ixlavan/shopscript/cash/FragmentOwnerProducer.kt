/*
 * Wraps a fragment in a producer lambda that always returns it.
 */
package com.ixlavan.shopscript.cash

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
