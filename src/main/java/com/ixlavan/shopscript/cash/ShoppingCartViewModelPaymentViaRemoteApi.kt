/*
 * Starts remote payment of the loaded order with the chosen type, sending id 0 when no order is
 * loaded, and returns null when the call fails.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.InitPayResponse
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal suspend fun ShoppingCartViewModel.paymentViaRemoteApi(paymentType: PaymentTypeDTO): InitPayResponse? {
    val api = apiClient.filterNotNull().first()
    val response = api.initPay(
        order.value?.id ?: 0,
        paymentType.id
    )
    return if (response.isSuccess()) response.getSuccess() else null
}
