package com.ixlavan.shopscript.orders

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Hides the soft keyboard when the watched input loses focus, as the new order's sum field does.
 */
class NewOrderFocusListener(
    private val containerView: View,
    private val fragment: Fragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
            imm.hideSoftInputFromWindow(containerView.windowToken, 0)
        }
    }
}
