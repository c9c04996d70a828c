package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

// Opens the payment pane for an order id persisted in the cash register preferences
internal suspend fun CashRegisterFragment.openPendingOrder() {
    val cashPref = viewModel.cashPref.filterNotNull().first()
    val key = "order_id"
    // -1 means no stored order; only a non-negative id opens the payment pane.
    val orderId = cashPref.sharedPref.getInt(key, -1)
    if (orderId > -1) {
        toPayment(orderId)
        binding.slidingPaneLayout.openPane()
    }
}
