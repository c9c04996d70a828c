/*
 * Assembles payment options in a fixed order: shop methods from the API, then one entry per active
 * local POS terminal, then cash last. While it runs, the model's getPaymentsInProgress flag is
 * true.
 */
package com.ixlavan.shopscript.cash

import android.content.Context
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import org.koin.java.KoinJavaComponent

/**
 * Builds the list of payment types: shop methods, active POS terminals and cash.
 */
internal class PaymentTypesLoader(
    private val model: ShoppingCartViewModel
) {
    suspend operator fun invoke(): MutableList<PaymentTypeDTO> {
        // The flag is reset when loading ends, whether or not it completes.
        model.getPaymentsInProgress.value = true
        try {
            // Suspends until the model's apiClient flow emits a non-null client.
            val apiClient = model.apiClient.filterNotNull().first()

            val shopPaymentTypes = apiClient.getPaymentTypes(fields = "1")
            // A failed request yields an empty start list, so POS and cash entries still appear.
            var paymentTypes = if (shopPaymentTypes.isSuccess) {
                shopPaymentTypes.success.methods.map {
                    PaymentTypeDTO(it.id, it.name)
                }.toMutableList()
            } else {
                mutableListOf<PaymentTypeDTO>()
            }

            val posRepo = model.posRepo

            // POS entries have an empty id and carry the terminal in localPos, with icons resolved
            // through the Koin-provided Context.
            paymentTypes.addAll(
                posRepo.implementedPosMap.values.filter { pos ->
                    pos.isActive
                }.map { pos ->
                    PaymentTypeDTO(
                        "", pos.displayName, ContextCompat.getDrawable(KoinJavaComponent.get<Context>(Context::class.java), R.drawable.ic_no_internet), localPos = pos
                    )
                }
            )

            // Cash is appended unconditionally, so the result is never empty.
            paymentTypes.add(
                PaymentTypeDTO(
                    "",
                    KoinJavaComponent.get<Context>(Context::class.java).resources.getString(R.string.temp_cash),
                    ContextCompat.getDrawable(KoinJavaComponent.get<Context>(Context::class.java), R.drawable.round_monetization_on_24),
                    true
                )
            )

            return paymentTypes
        } finally {
            // Runs even when the request throws or the coroutine is cancelled, so the flag cannot
            // stay true.
            model.getPaymentsInProgress.value = false
        }
    }
}
