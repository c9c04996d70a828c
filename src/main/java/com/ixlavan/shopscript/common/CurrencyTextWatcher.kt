/*
 * After each edit, rewrites an EditText so it holds only digits and dots between a left and a
 * right symbol, and keeps the cursor after the same count of kept characters. The field is reached
 * only through a weak reference set by the currencyTextWatcher binding adapter. The watcher
 * removes itself while it rewrites, because setText would otherwise call it again.
 */
package com.ixlavan.shopscript.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference

class CurrencyTextWatcher : TextWatcher {

  var editTextWeakReference: WeakReference<EditText>? = null

  val regex = "[^0-9.]".toRegex()

  var leftSymbol = ""

  var rightSymbol = ""

  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

  override fun afterTextChanged(s: Editable?) {
    val editText = editTextWeakReference?.get() ?: return
    editText.removeTextChangedListener(this)
    if (s != null) {
      val text = s.toString()
      var selectionStart = editText.selectionStart
      // With an empty leftSymbol, the text "$1a2" and the cursor at 4, the kept characters "12"
      // give 2, so the cursor lands at 2, the end of "12".
      val digits = digitsAmount(selectionStart, text)
      val onlyDigitsText = regex.replace(text, "")
      editText.setText("$leftSymbol$onlyDigitsText$rightSymbol")
      if (digits > -1) {
        selectionStart = digits + leftSymbol.length
      }
      if (selectionStart < 0 || selectionStart > editText.text.length) {
        selectionStart = editText.text.length
      }
      editText.setSelection(selectionStart)
    }
    editText.addTextChangedListener(this)
  }

  fun digitsAmount(position: Int, text: String): Int {
    var amount = -1
    if (position in 0 .. text.length) {
      amount = regex.replace(text.substring(0, position), "").length
    }
    return amount
  }

  companion object {}
}
