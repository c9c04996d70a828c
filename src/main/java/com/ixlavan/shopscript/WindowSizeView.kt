/*
 * An invisible view that recomputes the activity's window size class whenever it receives a
 * configuration change.
 */
package com.ixlavan.shopscript

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.View

@SuppressLint("ViewConstructor")
class WindowSizeView(private val activity: ShopScriptActivity) : View(activity) {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activity.setWindowSizeClass()
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always measures as 0×0, so it takes no layout space.
        setMeasuredDimension(0, 0)
    }
}
