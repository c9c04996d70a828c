/*
 * Runnable that sets whether the fragment's swipe-to-refresh control is enabled to the flag given
 * at construction.
 */
package com.ixlavan.shopscript.spa

class SwipeRefreshRunnable(
        private val fragment: SpaFragment,
        private val enabled: Boolean,
) : Runnable {

    override fun run() {
        fragment.binding.swipeRefresh.isEnabled = enabled
    }

}
