/*
 * A text watcher whose callbacks are all empty, so attaching it never changes the text.
 */
package com.ixlavan.shopscript.common

import android.text.Editable
import android.text.TextWatcher

class NumericalTextWatcher : TextWatcher {

  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

  }

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

  }

  override fun afterTextChanged(s: Editable?) {

  }

  companion object
}
