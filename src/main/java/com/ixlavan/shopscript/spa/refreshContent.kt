/*
 * Optionally shows the refresh spinner and updates app state, then configures the web view for the
 * current path.
 */
package com.ixlavan.shopscript.spa

import android.util.Log
import kotlinx.coroutines.coroutineScope

internal suspend fun SpaFragment.refreshContent(indicate: Boolean) {
    try {
        if (indicate) {
            binding.swipeRefresh.isRefreshing = true

            coroutineScope { updateAppState(this@refreshContent) }
        }

        configureWebView(binding.webview, path)
    } finally {
        // An IllegalStateException while clearing the spinner is logged instead of propagating.
        try {
            binding.swipeRefresh.isRefreshing = false
        } catch (ex: IllegalStateException) {
            Log.e("SPAT", "IllegalStateException", ex)
        }
    }
}
