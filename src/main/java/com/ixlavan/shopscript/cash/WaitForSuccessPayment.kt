/*
 * Polls the API every three seconds until the model's current order has a paidDate, then returns
 * true. With no current order it returns false at once.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

// Polls the current order until it is paid; gives up after a minute and returns null
internal suspend fun CoroutineScope.waitForSuccessPayment(model: ShoppingCartViewModel): Boolean? {
    // The calling scope is recorded before the order check, so it is set even when false is
    // returned.
    model.paymentWaitingScope = this
    model.order.value ?: return false
    val client = model.apiClient.filterNotNull().first()

    return withTimeoutOrNull(60_000) {
        while (true) {
            val order = model.order.value!!
            val response = client.getOrders("id/${order.id}", "")
            if (response.isSuccess()) {
                val order2 = response.getSuccess().data.firstOrNull()
                if (order2?.paidDate != null) {
                    break
                }
            }
            // Failed and unpaid results both wait here; within one minute this allows at most 20
            // requests.
            delay(3_000)
        }
        true
    }
}
