/*
 * Stores the given quantity for the product's sku as a cart item under the current installation,
 * using an empty id when none is selected.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartItem
import com.ixlavan.shopscript.db.entity.ProductJoint

suspend fun CashRegisterViewModel.addProductToCart(productJoint: ProductJoint, quantity: Double) {
    db.cartDao().updateCartItem(CartItem(skuId = productJoint.product.skuId,
            installationId = installationsController.mutableCurrentInstallation.value?.id ?: "",
            quantity = quantity))
}
