/*
 * Converts dp to the nearest whole pixel count; 32 dp at density 1.5 gives 48.
 */
package com.ixlavan.shopscript.view.common

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

fun Context.dpToPx(dpValue: Int) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dpValue.toFloat(),
    resources.displayMetrics
).roundToInt()
