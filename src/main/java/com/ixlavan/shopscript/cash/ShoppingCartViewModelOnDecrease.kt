/*
 * Stores newQuantity as the absolute quantity of the cart row for the item's SKU and installation.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartItem
import com.ixlavan.shopscript.db.entity.CartItemJoint

internal suspend fun ShoppingCartViewModel.onDecrease(item: CartItemJoint, newQuantity: Double) {
    db.cartDao()
        .updateCartItem(CartItem(item.skuId, item.installationId, newQuantity))
}
