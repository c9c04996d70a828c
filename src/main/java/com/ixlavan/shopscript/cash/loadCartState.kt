/*
 * Restores the saved coupon text and discount from the first non-null cash preferences. It reloads
 * coupon data when coupon text exists, then keeps collecting currency changes; that collection
 * suspends this call for as long as it runs.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

suspend fun loadCartState(model: ShoppingCartViewModel) {
    with(model) {
        val prefs = cashPref.filterNotNull().first()

        couponAutoCompleteText.value = prefs.sharedPref.getString("coupon_str", "").orEmpty()
        isCouponSelected.value = couponAutoCompleteText.value.isNotBlank()

        discount.value = prefs.sharedPref.getFloat("discount", 0.toFloat()).toDouble()

        // Blank or missing coupon text skips the fetch.
        if (couponAutoCompleteText.value.isNotBlank()) {
            // load coupon data
            withContext(dispatcherIO) {
                // Fetched on dispatcherIO before setCoupon runs back on the caller's context.
                getCoupons()
            }
            setCoupon()
        }

        // track currency changes and adjust discount to possibly new selected value
        CurrencyController.selectedCurrency.collect(CurrencyChangeCollector(this))
    }
}
