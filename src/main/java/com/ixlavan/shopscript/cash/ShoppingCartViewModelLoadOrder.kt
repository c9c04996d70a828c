/*
 * Loads an order by id and copies its tax and paid time into view-model state, while failures are
 * shown on the main thread and then recorded.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.common.recordNonFatalException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal suspend fun ShoppingCartViewModel.loadOrder(orderId: Int) {
    // Suspends until the client flow holds a non-null client.
    val api = apiClient.filterNotNull().first()
    val result = api.getOrders("id/$orderId")
    if (result.isSuccess()) {
        order.value = result.getSuccess().data.firstOrNull()
        // If no order matches, tax and payment time keep their earlier values.
        if (order.value != null) {
            tax.value = order.value!!.tax
            // Stays null when unpaid, and otherwise shows the day, month name, hours and minutes.
            paymentDateTime.value = order.value!!.paidDateTime?.let { paidDateTime ->
                SimpleDateFormat("dd MMMM HH:mm", Locale.getDefault()).format(paidDateTime.time)
            }
        }
    } else {
        val exception = result.getFailureCause()
        val errorMsg = exception.message ?: "Error loading order $orderId"
        withContext(Dispatchers.Main) {
            loadOrderFailure(errorMsg)
        }
        recordNonFatalException(errorMsg, exception, "installation", null)
    }
}
