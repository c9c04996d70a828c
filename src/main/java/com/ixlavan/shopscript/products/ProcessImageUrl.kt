package com.ixlavan.shopscript.products

import android.content.Context
import kotlin.math.roundToInt

/**
 * The URL of a product image that names its edge in pixels ([size], as in `….96x96.jpg`), asking
 * for that edge in this screen's pixels instead; a URL that names no edge stays as it is.
 */
fun processImageUrl(context: Context, image: String, size: Int): String {
    if (size <= 0) return image
    val edge = (size * context.resources.displayMetrics.density).roundToInt()
    return image.replace(".${size}x$size.", ".${edge}x$edge.")
}
