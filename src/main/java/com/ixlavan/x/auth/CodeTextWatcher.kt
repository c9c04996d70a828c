package com.ixlavan.x.auth

import android.text.Editable
import android.text.TextWatcher

class CodeTextWatcher(val submitCallback: () -> Unit) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Fires on every change while the text has at least six characters, not just once; after the
     * change, so the two-way binding has already put the code into the view model.
     */
    override fun afterTextChanged(s: Editable?) {
        if ((s?.length ?: 0) >= 6) {
            submitCallback()
        }
    }
}
