/*
 * Waits until the installation module reports it is loaded, then fetches the product for itemId
 * through a ShopScriptApiClient taken from the fragment's Koin scope.
 */
package com.ixlavan.shopscript.spa

import com.ixlavan.api.Response
import com.ixlavan.shop.ApiResponse
import com.ixlavan.shop.Product
import com.ixlavan.shop.ShopScriptApiClient
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.koin.android.ext.android.getKoinScope
import org.koin.core.error.NoBeanDefFoundException

internal suspend fun SpaFragment.loadProductResponse(): Response<ApiResponse<Product>> {
    return installationModuleState.isLoaded
        .filter { it }
        .map {
            // A missing client bean becomes null, and filterNotNull drops it, so first() keeps
            // waiting for a later loaded emission instead of failing.
            try {
                getKoinScope().get<ShopScriptApiClient>()
            } catch (e: NoBeanDefFoundException) {
                null
            }
        }
        .filterNotNull()
        .first()
        .getProducts("id/$itemId")
}
