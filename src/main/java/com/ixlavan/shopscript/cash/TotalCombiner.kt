/*
 * Returns pair.first minus value; for example, (100.0, 3) and 15.0 give 85.0.
 */
package com.ixlavan.shopscript.cash

internal class TotalCombiner {
    suspend operator fun invoke(
        pair: Pair<Double, Int>,
        value: Double
    ): Double {
        return pair.first - value
    }
}
