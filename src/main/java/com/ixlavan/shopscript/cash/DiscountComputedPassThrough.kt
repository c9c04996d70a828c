package com.ixlavan.shopscript.cash

/**
 * Passes the previous discount value through unchanged.
 */
internal class DiscountComputedPassThrough {
    /**
     * The pair argument is ignored, so the result is always prevValue.
     */
    suspend operator fun invoke(prevValue: Double, any: Pair<Double, Int>?) = prevValue
}
