/*
 * Converts dp to device pixels for the current display and reads the primary locale from
 * resources.
 */
package com.ixlavan.shopscript.common

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import java.util.Locale

fun dpToPx(context: Context, dp: Int): Int {
  val displayMetrics = context.resources.displayMetrics
  // At density 2.625, 10 dp gives 26.25, which the Int conversion truncates to 26.
  return TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics
  ).toInt()
}

fun getLocale(resources: Resources): Locale {
  return resources.configuration.locales[0]
}
