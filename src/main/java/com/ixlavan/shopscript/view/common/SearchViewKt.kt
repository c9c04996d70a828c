/*
 * Tints a SearchView by walking its view tree recursively. Every descendant gets the background
 * tint, the query field gets the text color, and image views get the image tint.
 */
@file:JvmName("SearchViewKt")

package com.ixlavan.shopscript.view.common

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.view.children

/**
 * Sets tint for all elements of the SearchView
 *
 * @param tintColor tint color for elements
 */
fun SearchView.setTint(tintColor: Int) {
    // A single-color state list, so every view state gets the same tint.
    val stateList = ColorStateList.valueOf(tintColor)

    fun traverse(vg: ViewGroup) {
        vg.children.forEach {
            it.backgroundTintList = stateList
            (it as? ViewGroup)?.let(::traverse)
            (it as? SearchView.SearchAutoComplete)?.setTextColor(tintColor)
            (it as? ImageView)?.imageTintList = stateList
        }
    }

    traverse(this)
}
