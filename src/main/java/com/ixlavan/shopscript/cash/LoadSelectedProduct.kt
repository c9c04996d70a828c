/*
 * Loads a product and an optional cart line into the selection view model, then returns the
 * product. Given only a cart line, it reads the product from the database and matches the cart
 * line's sku. The decrement, increment and add buttons are enabled only if that sku exists. It
 * then records cart quantities for the product's skus, leaving out the edited line's sku, and
 * starts the services load without waiting for it.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartItemJoint
import com.ixlavan.shopscript.db.entity.ProductJoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoadSelectedProduct(
    private val model: SkuSelectionViewModel,
    private val productJoint: ProductJoint?,
    private val cartItemJoint: CartItemJoint?,
) {
    fun run(scope: CoroutineScope): ProductJoint? {
        val selectedProduct = model.selectedProduct
        selectedProduct.value = productJoint
        model.initCartItem = cartItemJoint
        val selectedProductJoint = model.selectedProduct
        cartItemJoint?.let {
            model.quantity.value = it.quantity
            if (productJoint == null) {
                selectedProductJoint.value = model.db.productDao().getProduct(it.productId, it.installationId)
                val selectedSku = selectedProductJoint.value?.skus?.find { sku -> sku.id == it.skuId }
                val skuFound = selectedSku != null
                model.isBtnDecrEnabled.value = skuFound
                model.isBtnIncrEnabled.value = skuFound
                model.isBtnAddToCartEnabled.value = skuFound
                model.selectedSku.value = selectedSku
            }
        }
        selectedProductJoint.value?.let {
            // An empty installation id is used when no installation is current.
            val skuCountItems = model.db.cartDao().getSkuCartQuantity(it.product.keyId, model.installationsController.mutableCurrentInstallation.value?.id ?: "")
            model.skuCartQuantities = skuCountItems.filter { cartItemJoint?.skuId != it.skuId }.map { it.skuId to it.quantity }.toMap()
            val skuIds = selectedProductJoint.value?.skus?.map { it.id }
            if (!skuIds.isNullOrEmpty()) {
                // Job() becomes the parent, so a failing load cancels only that job, not the
                // caller's scope.
                scope.launch(Job()) {
                    LoadServicesAction(model, skuIds).run()
                }
            }
        }
        return selectedProductJoint.value
    }
}
