/*
 * A ViewModel factory that builds only ShopScriptActivityViewModel, through its no-argument
 * constructor.
 */
package com.ixlavan.shopscript

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ShopScriptActivityViewModelFactory: ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check uses exact class equality, so subclasses and every other class fail with a
        // message-less IllegalArgumentException.
        if (modelClass != ShopScriptActivityViewModel::class.java) {
            throw IllegalArgumentException()
        }
        return ShopScriptActivityViewModel() as T
    }
}
