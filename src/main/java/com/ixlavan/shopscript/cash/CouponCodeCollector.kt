package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Coupon
import kotlinx.coroutines.flow.FlowCollector

class CouponCodeCollector(
    private val downstream: FlowCollector<String>,
    private val model: ShoppingCartViewModel
) : FlowCollector<Coupon?> {

    /**
     * Emits exactly one string for every coupon received, keeping the upstream order.
     */
    override suspend fun emit(value: Coupon?) {
        // Without a coupon code the default label is shown instead
        val code = value?.code ?: model.context.getString(R.string.coupon_name)
        downstream.emit(code)
    }

}
