package com.ixlavan.shopscript.view.common

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads a full-screen form by the system bars and the keyboard, so its toolbar stays below the
 * status bar and its last input above the keyboard. The insets are handed on unconsumed.
 */
object ImageCaptureInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
