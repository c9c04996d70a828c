package com.ixlavan.shopscript.view.common

import com.ixlavan.shop.Product

interface ProductsNavigator {
    /**
     * Navigate from product list to product card.
     */
    fun fromProductListToProduct(product: Product, animate: Boolean)
    /**
     * Leaves the current product screen through the host's back stack.
     */
    fun popBackStack()
}
