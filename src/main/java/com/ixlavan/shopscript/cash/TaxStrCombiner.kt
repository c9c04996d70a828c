/*
 * Yields its value argument as the result, performing no arithmetic on the Double it receives.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Currency

@Suppress("UNUSED_PARAMETER")
internal class TaxStrCombiner {
    suspend operator fun invoke(
        value: Double,
        currency: Currency
    ): Double {
        return value
    }
}
