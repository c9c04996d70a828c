/*
 * Saves the items against an existing order's id with the optional customer id; returns null
 * without calling the API when the model's first apiClient value is null.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.OrderItemToSave

import com.ixlavan.api.Response
import com.ixlavan.shop.Order
import kotlinx.coroutines.flow.first

suspend fun saveOrderResponse(model: ShoppingCartViewModel, newOrder: Order, items: List<OrderItemToSave>): Response<Unit>? {
    val shopScriptApiClient = model.apiClient.first() ?: return null
    return shopScriptApiClient.saveOrder(newOrder.id, model.customer.value?.id, items)
}
