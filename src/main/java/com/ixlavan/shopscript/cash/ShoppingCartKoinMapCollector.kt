/*
 * Turns each Boolean emission into a fresh lookup of the API client in the global Koin container
 * and ignores the value itself. Because the lookup repeats every time, a later emission can
 * deliver a client after an earlier null.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.ShopScriptApiClient
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.error.NoBeanDefFoundException
import org.koin.java.KoinJavaComponent

internal class ShoppingCartKoinMapCollector(private val downstream: FlowCollector<ShopScriptApiClient?>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Emits null when Koin has no client definition registered
        val line: ShopScriptApiClient? = try {
            KoinJavaComponent.get(ShopScriptApiClient::class.java)
        } catch (e: NoBeanDefFoundException) {
            null
        }
        // A null result is still emitted, so the downstream must handle a missing client.
        downstream.emit(line)
    }
}
