/*
 * Wraps FragSpaBinding.bind as a View-to-binding function object, so binding creation can be
 * passed around as a value.
 */
package com.ixlavan.shopscript.spa

import android.view.View

import com.ixlavan.shopscript.spa.databinding.FragSpaBinding

internal object SpaFragmentBindingFunction : (View) -> FragSpaBinding {
    override operator fun invoke(view: View): FragSpaBinding {
        return FragSpaBinding.bind(view)
    }
}
