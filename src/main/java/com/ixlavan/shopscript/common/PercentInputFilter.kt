/*
 * Keeps an edit only if the result is at most three digits, optionally followed by a dot and one
 * decimal. "100.5", "12." and empty text pass, while "12.34" is dropped.
 */
package com.ixlavan.shopscript.common

import android.text.InputFilter
import android.text.Spanned

class PercentInputFilter : InputFilter {

  private val regex = "[0-9]{0,3}((\\.[0-9])|\\.)?".toRegex()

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
      val text = dest.replaceRange(dstart, dend, source)
      if (!text.matches(regex)) return ""
    } catch (e: IndexOutOfBoundsException) {
      // Invalid range: accept the input as is
    }
    return null
  }

  companion object {}
}
