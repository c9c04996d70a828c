/*
 * Shows the sidebar icon only on compact-width windows and hides it otherwise.
 */
package com.ixlavan.shopscript.spa

import android.view.View
import android.widget.ImageView
import androidx.window.core.layout.WindowWidthSizeClass
import kotlinx.coroutines.flow.collectLatest

/**
 * Toggle visibility of sidebar toolbar icon based on screen size
 */
internal suspend fun SpaFragment.observeToolbarVisibility(icon: ImageView) {
    // GONE also removes the icon's layout space, not just its drawing, on non-compact widths.
    activityViewModel.windowWidthSizeClass
        .collectLatest { sizeClass ->
            icon.visibility = when {
                sizeClass == WindowWidthSizeClass.COMPACT -> View.VISIBLE
                else -> View.GONE
            }
        }
}
