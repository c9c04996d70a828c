package com.ixlavan.shopscript.cash

import com.ixlavan.shop.ApiResponse
import com.ixlavan.shop.Coupon
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Loads coupons once and caches them in the model; an empty list on failure.
 */
internal class CouponsLoader(private val model: ShoppingCartViewModel) {

    suspend operator fun invoke(): List<Coupon> {
        // A cached list is reused, including an empty one left by a failed request, so a failure
        // is never retried.
        model.coupons?.let { return it }

        // Suspends until an API client is set.
        val apiClient = model.apiClient.filterNotNull().first()

        val response = apiClient.getCoupons(null, 0, Int.MAX_VALUE, false)
        model.coupons = if (response.isSuccess) {
            response.success.data
        } else listOf()

        return model.coupons!!
    }
}
