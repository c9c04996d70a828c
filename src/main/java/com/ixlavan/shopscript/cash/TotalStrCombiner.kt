package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Currency

/**
 * Returns amount unchanged; currency is not used.
 */
internal suspend fun totalStrCombiner(amount: Double, currency: Currency): Double {
    return amount
}
