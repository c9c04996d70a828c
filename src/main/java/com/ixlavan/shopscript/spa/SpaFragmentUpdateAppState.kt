/*
 * Refreshes the fragment's cached order or product from the API by the fragment's itemId,
 * suspending on the request. A non-empty order takes precedence. The product is fetched only when
 * order is null or empty, and nothing is fetched when both are empty. Changed data invalidates the
 * matching list, and UI follow-up work is launched on the Main dispatcher in the receiving scope.
 */
package com.ixlavan.shopscript.spa

import com.ixlavan.shop.Order
import com.ixlavan.shop.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The product's name becomes the toolbar's title.
private fun loadProductDetails(spa: SpaFragment, product: Product) = SpaFragmentToolbarTitleCoroutine(spa, product).execute()

// The changed order's pay and refund items; refreshContent then reloads the page with it.
private fun loadOrderDetails(spa: SpaFragment) = SpaFragmentConfigurePaymentCoroutine(spa).execute()

internal suspend fun CoroutineScope.updateAppState(spa: SpaFragment) {
    if (spa.order.isNullOrEmpty()) {
        if (spa.product.isNullOrEmpty()) return
        val response = spa.apiClient.getProducts("id/${spa.itemId}")
        if (response.isSuccess()) {
            val data = response.getSuccess()
            val result: Product? = data.data.firstOrNull()
            if (result != null) {
                val raw = result.raw
                val rawProduct = spa.parseProduct(raw)
                // Compares the parsed map with the cached one by equality, so the list reloads
                // only when the content differs. spa.product is overwritten with the raw value
                // either way.
                if (spa.productMap != rawProduct) {
                    spa.productMap = rawProduct
                    spa.invalidateProductsList(false)
                }
                spa.product = result.raw
                launch(Dispatchers.Main) {
                    loadProductDetails(spa, result)
                }
            }
        }
        return
    }
    // A failed response or an empty result list leaves all fragment state unchanged, with no error
    // surfaced.
    val response = spa.apiClient.getOrders("id/${spa.itemId}")
    if (response.isSuccess()) {
        val data = response.getSuccess()
        val result: Order? = data.data.firstOrNull()
        if (result != null) {
            val rawOrder = spa.parseOrder(result.raw)
            if (spa.orderMap != rawOrder) {
                spa.orderMap = rawOrder
                // This is launched before invalidateOrdersList runs, but as a separate coroutine
                // it may start after that call.
                launch(Dispatchers.Main) {
                    loadOrderDetails(spa)
                }
                spa.invalidateOrdersList(false)
            }
            spa.order = result.raw
        }
    }
}
