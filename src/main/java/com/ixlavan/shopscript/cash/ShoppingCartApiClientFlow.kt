/*
 * Turns a Boolean flow into a flow of nullable ShopScriptApiClient values by passing each upstream
 * emission through ShoppingCartKoinMapCollector.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.ShopScriptApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShoppingCartApiClientFlow(
    private val upstream: Flow<Boolean>
) : Flow<ShopScriptApiClient?> {
    override suspend fun collect(collector: FlowCollector<ShopScriptApiClient?>) {
        upstream.collect(ShoppingCartKoinMapCollector(collector))
    }
}
