/*
 * Builds a CustomerPagingSource from the model's IO dispatcher, search query and current
 * installation. It records the source in the model before returning it, so each call replaces the
 * previously stored source.
 */
package com.ixlavan.shopscript.cash

import android.net.Uri
import com.ixlavan.shop.ShopScriptApiClient

/**
 * Creates a [CustomerPagingSource] for the current installation and stores it in the model.
 */
internal class CustomerPagingSourceCreator(private val model: ShoppingCartViewModel, private val apiClient: ShopScriptApiClient) : () -> CustomerPagingSource {
    override fun invoke(): CustomerPagingSource {
        val source = CustomerPagingSource(
            dispatcherIO = model.dispatcherIO,
            apiClient = apiClient,
            query = model.query,
            installationUrlBase = model.installationsController.mutableCurrentInstallation.value?.let {
                val uri = Uri.parse(it.url)
                "${uri.scheme ?: "https"}://${uri.authority ?: it.domain.split("/").first() }"
            } ?: ""
        ).also {
            model.customerPagingSource = it
        }
        return source
    }
}
