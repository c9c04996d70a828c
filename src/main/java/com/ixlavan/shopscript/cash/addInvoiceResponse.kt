/*
 * Requests an invoice of "0.0" in the selected currency's code, or returns null if the model's
 * first apiClient value is null; selectedCurrency must be set.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.api.Response
import com.ixlavan.shop.Order
import kotlinx.coroutines.flow.first

suspend fun addInvoiceResponse(model: ShoppingCartViewModel): Response<Order>? {
    val shopScriptApiClient = model.apiClient.first() ?: return null
    return shopScriptApiClient.addInvoice(
        0.0.toString(),
        CurrencyController.selectedCurrency.value!!.code,
        "",
    )
}
