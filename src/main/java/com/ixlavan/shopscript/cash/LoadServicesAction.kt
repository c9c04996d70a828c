/*
 * Requests services for the given sku ids from the first API client the flow emits. It fills each
 * variant's back-reference and label, then publishes the map to the view model. A missing client
 * or an unsuccessful response leaves the model's services unchanged.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.first

class LoadServicesAction(
    private val model: SkuSelectionViewModel,
    private val skuIds: List<Int>,
) {
    suspend fun run() {
        val response = model.apiClient.first()?.getServices(skuIds)
        if (response?.isSuccess == true) {
            val services = response.success.services
            // Link each variant to its service and build its display label
            services.values.forEach { serviceList ->
                serviceList.forEach { service ->
                    service.variants?.forEach {
                        it.service = service
                        it.displayName = buildString {
                            append(it.name)
                            append(", ")
                            // Percentage prices append the raw amount and the currency text; other
                            // prices show the primary price formatted as money.
                            if (CurrencyController.isPriceAPercentage(service.currency)) {
                                append(CurrencyController.amountToString(it.price))
                                append(service.currency)
                            } else append(CurrencyController.primaryToMoneyString(it.primaryPrice))
                        }
                    }
                }
            }
            model.services.value = services
        }
    }
}
