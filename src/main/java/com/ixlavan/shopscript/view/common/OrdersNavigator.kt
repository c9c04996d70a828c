package com.ixlavan.shopscript.view.common

import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import com.ixlavan.shop.Order

interface OrdersNavigator {
    fun toOrder(order: Order, animate: Boolean)

    fun fromOrderListToOrderSearch(query: String)

    fun popBackStack()

    fun newOrder()

    /**
     * Navigates by SKU id, so callers pass a SKU rather than a product.
     */
    fun toProduct(skuId: Int)

    /**
     * Remove all fragments in left pane and go back to root
     */
    fun navigateUpLeftPane()

    /** The graph of the pane that shows an order. */
    fun root(): NavGraph

    /** Navigates in the pane whose graph has the id [graphId]. */
    fun navigate(graphId: Int, directions: NavDirections, navOptions: NavOptions)
}
