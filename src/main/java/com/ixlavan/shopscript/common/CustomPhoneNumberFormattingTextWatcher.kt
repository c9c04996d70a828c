/*
 * Formats phone input with the platform watcher, then inserts a plus at the front when one is
 * missing.
 */
package com.ixlavan.shopscript.common

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable

class CustomPhoneNumberFormattingTextWatcher : PhoneNumberFormattingTextWatcher() {

  override fun afterTextChanged(s: Editable?) {
    super.afterTextChanged(s)
    // Empty text also fails this check, so a cleared field gets "+".
    if (s?.trim()?.startsWith("+") == false) {
      s.insert(0, "+")
    }
  }
}
