/*
 * Empties the current installation's cart, resets discount, tax, coupon and payment time, and
 * writes the cleared discount, coupon and order id to cash preferences.
 */
package com.ixlavan.shopscript.cash

internal suspend fun ShoppingCartViewModel.onClearCart() {
    db.cartDao().deleteAllCartItem(
        installationsController.mutableCurrentInstallation.value?.id ?: ""
    )

    discount.value = 0.0
    tax.value = 0.0
    coupon.value = null
    paymentDateTime.value = null

    cashPref.value?.setDiscount(discount.value)

    isCouponSelected.value = false
    couponAutoCompleteText.value = ""
    cashPref.value?.setCoupon(couponAutoCompleteText.value)
    cashPref.value?.setOrderId(-1)
}
