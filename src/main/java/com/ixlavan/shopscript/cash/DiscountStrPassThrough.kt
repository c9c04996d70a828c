package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Currency

/**
 * Passes the previous discount value through unchanged.
 */
internal class DiscountStrPassThrough {

    /**
     * The currency argument is ignored, so the result is always prevValue.
     */
    suspend operator fun invoke(prevValue: Double, selectedCurrency: Currency?) = prevValue

}
