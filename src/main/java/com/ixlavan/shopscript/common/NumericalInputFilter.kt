/*
 * Drops any edit whose result is not digits with at most one dot and two decimals; returning null
 * keeps the edit, and "" rejects it.
 */
package com.ixlavan.shopscript.common

import android.text.InputFilter
import android.text.Spanned

class NumericalInputFilter : InputFilter {

  private val regex = ("[0-9]*\\.?[0-9]{0," + DECIMALS + "}").toRegex()

  override fun filter(
    source: CharSequence?,
    start: Int,
    end: Int,
    dest: Spanned?,
    dstart: Int,
    dend: Int,
  ): CharSequence? {
    if (dest == null || source == null) return ""
    try {
      // Typing "4" after "12.3" gives "12.34", which passes; typing "5" after that gives "12.345",
      // which is dropped.
      val text = dest.replaceRange(dstart, dend, source)
      if (!text.matches(regex)) return ""
    } catch (e: IndexOutOfBoundsException) {
      // Invalid range: accept the input as is
    }
    return null
  }

  companion object {

    private const val DECIMALS = 2
  }
}
