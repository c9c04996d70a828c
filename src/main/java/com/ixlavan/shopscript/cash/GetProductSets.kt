package com.ixlavan.shopscript.cash

import com.ixlavan.shop.ProductSet
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Returns an empty list when the request fails.
 */
suspend fun CashRegisterViewModel.getProductSets(): List<ProductSet> {
    // Suspends until an API client is available.
    val resp = apiClient.filterNotNull().first().getProductSets()
    return if (resp.isSuccess) {
        resp.success
    } else {
        listOf()
    }
}
