package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Coupon
import kotlinx.coroutines.flow.first

internal class DiscountComputedCouponValue(private val model: ShoppingCartViewModel) {
    /**
     * Computes the discount given by [coupon]: a percentage of the subtotal, or a fixed
     * amount converted from the coupon's currency when that currency is known.
     */
    suspend operator fun invoke(prevValue: Double, coupon: Coupon?): Double {
        if (coupon == null) {
            return prevValue
        } else if (coupon.type == "%") {
            val subtotalValue = model.subtotal.value.first
            return CurrencyController.roundWithCurrency(subtotalValue * coupon.value / 100)
        } else {
            // Any other type is looked up as a currency code. An unknown code returns coupon.value
            // unconverted.
            val selectedCurrency = model.currencyController.currencies.first()?.firstOrNull { it.code == coupon.type } ?: return coupon.value
            return CurrencyController.toSelectedCurrency(coupon.value * selectedCurrency.rate)
        }
    }

}
