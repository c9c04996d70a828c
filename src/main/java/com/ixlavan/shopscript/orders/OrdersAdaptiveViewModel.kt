package com.ixlavan.shopscript.orders

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ixlavan.shopscript.view.common.OrdersNavigator

/** The orders screens' activity-wide state: the new-order flow that the FABs start. */
class OrdersAdaptiveViewModel : ViewModel() {
    @Suppress("UNUSED_PARAMETER")
    suspend fun createNewOrder(context: Context, ordersNavigator: OrdersNavigator?) {
        ordersNavigator?.newOrder()
    }
}
