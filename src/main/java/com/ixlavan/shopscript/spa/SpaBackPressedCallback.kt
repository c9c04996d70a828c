/*
 * Back callback, enabled from construction, that hands every back press to the fragment's
 * onPopBackStack.
 */
package com.ixlavan.shopscript.spa

import androidx.activity.OnBackPressedCallback

class SpaBackPressedCallback(private val fragment: SpaFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        fragment.onPopBackStack()
    }

}
