package com.ixlavan.shopscript.cash

import com.ixlavan.shop.ShopScriptApiClient
import kotlinx.coroutines.flow.FlowCollector

import org.koin.core.error.NoBeanDefFoundException
import org.koin.java.KoinJavaComponent

/** Special version of map with inlined content for "CashRegisterViewModel" */
internal class CashRegisterApiClientCollector(private val downstream: FlowCollector<ShopScriptApiClient?>)
  : FlowCollector<Boolean> {

    /** Specialized [emit] function with inlined content of [map]. */
    override suspend fun emit(value: Boolean) {
        // The Boolean only triggers a fresh lookup, so a client registered later appears on the
        // next emission.
        val client: ShopScriptApiClient? = try {
            KoinJavaComponent.get<ShopScriptApiClient>(ShopScriptApiClient::class.java)
        } catch (e: NoBeanDefFoundException) {
            null
        }
        downstream.emit(client)
    }
}
