/*
 * Hands back the same map instance it receives, so the cart totals and their service price lists
 * pass through untouched by this step.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Currency
import com.ixlavan.shopscript.db.entity.CartServicePrice
import com.ixlavan.shopscript.db.entity.CartTotal

@Suppress("UNUSED_PARAMETER")
internal class SubtotalCombiner {
    suspend operator fun invoke(
        map: Map<CartTotal, List<CartServicePrice>>,
        currency: Currency
    ): Map<CartTotal, List<CartServicePrice>> {
        return map
    }
}
