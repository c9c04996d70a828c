/*
 * A suspend function of a cart-total map and a currency that returns the map unchanged, ignoring
 * the currency.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Currency
import com.ixlavan.shopscript.db.entity.CartServicePrice
import com.ixlavan.shopscript.db.entity.CartTotal

internal class CashRegisterSubtotalCombiner :
        suspend (Map<CartTotal, List<CartServicePrice>>?, Currency?) -> Map<CartTotal, List<CartServicePrice>>?
{
    override suspend fun invoke(p1: Map<CartTotal, List<CartServicePrice>>?, p2: Currency?): Map<CartTotal, List<CartServicePrice>>? {
        // A null map stays null.
        return p1
    }
}
