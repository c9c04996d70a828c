/*
 * Returns the fragment itself as the owner for view-model lookups.
 */
package com.ixlavan.shopscript.spa

import androidx.fragment.app.Fragment

class SpaFragmentViewModelsOwnerProducer(
        private val fragment: Fragment
) : Function0<Any> {
    override fun invoke(): Any = fragment
}
