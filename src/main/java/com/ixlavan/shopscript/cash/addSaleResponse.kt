/*
 * Submits a sale with the items, optional customer and coupon ids, computed discount and selected
 * currency code; returns null without an API client, and selectedCurrency must be non-null.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.OrderItemToSave

import com.ixlavan.api.Response
import com.ixlavan.shop.Order
import kotlinx.coroutines.flow.first

suspend fun addSaleResponse(model: ShoppingCartViewModel, items: List<OrderItemToSave>): Response<Order>? {
    val shopScriptApiClient = model.apiClient.first() ?: return null

    return shopScriptApiClient.addSale(
        model.customer.value?.id,
        CurrencyController.selectedCurrency.value!!.code,
        items,
        null,
        model.coupon.value?.id,
        model.discountComputed.value,
    )
}
