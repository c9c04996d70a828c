/*
 * Loads the installation icon into an image view or the toolbar's navigation icon while the view
 * is at least started. Each icon request gets its target from toolbarMode and is paired with the
 * latest width size class, so a change in either re-runs the handler, and only compact widths
 * enqueue a load.
 */
package com.ixlavan.shopscript.spa

import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.core.layout.WindowWidthSizeClass
import coil.request.Disposable
import com.google.android.material.appbar.MaterialToolbar
import com.ixlavan.shopscript.view.common.target
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Observes the installation icon and binds it to the sidebar icon or the toolbar
 */
internal suspend fun SpaFragment.observeToolbar(toolbar: MaterialToolbar, icon: ImageView) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        var loadRequest: Disposable? = null

        val requests = installationIcon()
            .map { request ->
                when (toolbarMode) {
                    // Icon view
                    0 -> request.target(icon)
                    // Toolbar navigation icon
                    2 -> request.target(toolbar)
                }

                request.build()
            }

        combine(
            requests,
            activityViewModel.windowWidthSizeClass,
            ::Pair
        ).collect { (request, sizeClass) ->
            if (sizeClass == WindowWidthSizeClass.COMPACT) {
                // Cancel the previous load so an older icon cannot finish after a newer one.
                loadRequest?.dispose()
                loadRequest = coil.enqueue(request)
            } else if (toolbarMode == 2) {
                // On wider windows the toolbar icon is cleared instead of loaded.
                toolbar.navigationIcon = null
            }
        }
    }
}
