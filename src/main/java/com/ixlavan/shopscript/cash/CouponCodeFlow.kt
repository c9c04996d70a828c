/*
 * Turns a nullable coupon flow into strings: each collect wraps the target in a
 * CouponCodeCollector that emits a code or fallback label.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Coupon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CouponCodeFlow(
    private val flow: Flow<Coupon?>,
    private val model: ShoppingCartViewModel
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(CouponCodeCollector(collector, model))
    }

}
