package com.ixlavan.shopscript.order_list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.view.common.OrdersNavigator

/**
 * Directions from a row of the order list to the order's details (its page in SpaFragment, in the
 * orders' right pane).
 */
class OrderDetailsNavigator(
    val ordersNavigator: OrdersNavigator,
    val encodedId: String,
    val versionFix: Int,
    val openedFrom: String,
    val isFromPush: Boolean,
    val sectionId: Int?,
    val orderId: Int
) : NavDirections {
    override val actionId: Int = R.id.action_global_to_spa_fragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("path", "order?id=$orderId")
            putString("order", null)
            putString("product", null)
            putString("title", encodedId)
            putString("item_id", orderId.toString())
            putBoolean("new_item", false)
            putBoolean("from_push", isFromPush)
        }
}
