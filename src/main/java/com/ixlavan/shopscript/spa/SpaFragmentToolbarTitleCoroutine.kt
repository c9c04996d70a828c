/*
 * Copies the product's name into the fragment's toolbar title when execute runs.
 */
package com.ixlavan.shopscript.spa

import com.ixlavan.shop.Product

internal class SpaFragmentToolbarTitleCoroutine(
        private val fragment: SpaFragment,
        private val product: Product
) {

    fun execute() {
        fragment.binding.toolbarTitle.text = product.name
    }
}
