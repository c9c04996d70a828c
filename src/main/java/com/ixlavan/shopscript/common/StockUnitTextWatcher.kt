/*
 * Keeps an EditText showing a number followed by a unit. Each edit strips all but digits and the
 * locale's decimal separator. The result is kept if it is a valid decimal, otherwise the last
 * accepted value is used. The field is then rewritten as value plus unit, and the cursor is
 * restored by counting the characters kept before it. A focus listener shows the unit as the hint
 * only while the field is unfocused.
 */
package com.ixlavan.shopscript.common

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import java.lang.ref.WeakReference
import java.text.DecimalFormatSymbols

@SuppressLint("SetTextI18n")
internal class StockUnitTextWatcher(
        editText: EditText,
        var mUnit: String?
) : TextWatcher {

    private val decimalSep = DecimalFormatSymbols.getInstance().decimalSeparator

    private val regexReplace by lazy {
        Regex("[^0-9$decimalSep]")
    }

    private val regex by lazy {
        // A '.' must be escaped because it is a regex wildcard; the pattern allows digits with at
        // most one separator, so "1.5" is kept and "1.2.3" falls back to the previous value.
        val dot = if (decimalSep == '.') "\\." else decimalSep
        Regex("[0-9]*${dot}?[0-9]*")
    }

    private var value: String = ""

    val editTextWeakReference: WeakReference<EditText>

    init {
        editTextWeakReference = WeakReference(editText)
        editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            editText.hint = if (hasFocus) "" else mUnit
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        editTextWeakReference?.get()?.apply {
            // Detaching first stops the setText call below from re-entering this method.
            removeTextChangedListener(this@StockUnitTextWatcher)
            val text = s?.toString()
            if (text != null) {
                var position = selectionStart
                val digitsAmount = digitsAmount(position, text)

                val newValue = text.replace(regexReplace, "").let {
                    if (it.matches(regex)) it else value
                }

                setText("$newValue ${mUnit ?: ""}")

                value = newValue
                // Example: "12a3 kg" with the cursor after 'a' (position 3) counts 2 kept
                // characters, so in "123 kg" the cursor lands after "12".
                position = if (digitsAmount > -1) digitsAmount else position

                if (position < 0 || position > this.text.length) {
                    setSelection(this.text.length)
                } else {
                    setSelection(position)
                }
            }

            addTextChangedListener(this@StockUnitTextWatcher)
        }

    }

    private fun digitsAmount(position: Int, text: String): Int {
        if (position < 0 || position > text.length) return -1
        return text.substring(0, position).replace(regexReplace, "").length
    }
}
