/*
 * Maps every source value, true or false, to a Koin lookup of the API client, performed per
 * emission and yielding null while no definition is registered.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.ShopScriptApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.error.NoBeanDefFoundException
import org.koin.java.KoinJavaComponent

internal class ShopScriptClientFlow(
    private val source: Flow<Boolean>
): Flow<ShopScriptApiClient?> by source.map({
    try {
        KoinJavaComponent.get<ShopScriptApiClient>(ShopScriptApiClient::class.java)
    } catch (e: NoBeanDefFoundException) {
        null
    }
})
