/*
 * Shrinks the current installation's latest cart item for a product through the cart DAO, passing
 * the minimum order quantity and adjustment step on unchanged.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.ProductJoint

internal suspend fun CashRegisterViewModel.onRemoveProductCoroutine(productJoint: ProductJoint, minOrderQuantity: Double, adjustmentStep: Double) {
    val dao = db.cartDao()
    val productId = productJoint.product.id
    val instId = installationsController.mutableCurrentInstallation.value?.id ?: ""
    dao.decreaseLastCartProduct(productId, instId, minOrderQuantity, adjustmentStep)
}
