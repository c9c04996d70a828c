/*
 * Binding adapter for the "error" attribute. It sets a TextInputLayout's error from a string
 * resource and clears it when the resource is null.
 */
package com.ixlavan.x.auth

import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputLayout

internal object DataBinding {
    @JvmStatic
    @BindingAdapter("error")
    fun bindErrorText(view: TextInputLayout, @StringRes stringRes: Int?) {
        view.error = stringRes?.let(view.context::getString)
    }
}
