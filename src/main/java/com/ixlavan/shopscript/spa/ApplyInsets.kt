/*
 * Sizes the bottom inset for the web content and the system bar background once the window width
 * class is known.
 */
package com.ixlavan.shopscript.spa

import androidx.core.graphics.Insets
import androidx.window.core.layout.WindowWidthSizeClass
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlin.math.roundToInt

suspend fun SpaFragment.applyInsets(insets: Insets) {
    // Waits until the activity has reported a non-null width size class.
    val windowSizeClass = activityViewModel.windowWidthSizeClass.filterNotNull().first()
    // On compact windows, shop and sales pages are left without the bottom inset
    if (windowSizeClass != WindowWidthSizeClass.COMPACT || !path.startsWith("shop")
        && !path.startsWith("sales/")
    ) {
        // Pixels to dp, e.g. 63 px at density 2.625 gives 24.
        webViewClient.bottomInset = (insets.bottom / resources.displayMetrics.density).roundToInt()
        binding.systemBarBg.layoutParams.height = insets.bottom
    }
}
