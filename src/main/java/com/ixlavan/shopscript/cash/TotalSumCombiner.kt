/*
 * Adds its two Doubles; for example, 85.0 and 6.5 give 91.5.
 */
package com.ixlavan.shopscript.cash

internal class TotalSumCombiner {
    suspend operator fun invoke(
        first: Double,
        second: Double
    ): Double {
        return first + second
    }
}
