/*
 * Binding adapter for the goneIf attribute: true sets the view GONE, false makes it VISIBLE.
 */
package com.ixlavan.x.installations

import android.view.View
import androidx.databinding.BindingAdapter

object DataBinding {

    @BindingAdapter("goneIf")
    @JvmStatic
    fun bindGone(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }
}
