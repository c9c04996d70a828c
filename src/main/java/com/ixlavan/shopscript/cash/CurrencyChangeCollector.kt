/*
 * Keeps the cart discount in step with the selected currency. Each emitted currency is compared
 * with the model's discount currency. When the code changes, the discount is recomputed, stored in
 * the model and saved to cash preferences.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Currency
import kotlinx.coroutines.flow.FlowCollector

class CurrencyChangeCollector(private val model: ShoppingCartViewModel) : FlowCollector<Currency?> {
    override suspend fun emit(newSelectedCurrency: Currency?) {
        var discount = model.discount.value
        val oldSelectedCurrency = model.discountCurrency

        // The first currency is only recorded, with no recalculation. A null emission while a
        // currency is already set changes nothing.
        if (oldSelectedCurrency.value == null) {
            oldSelectedCurrency.value = newSelectedCurrency
        } else if (oldSelectedCurrency.value != null && newSelectedCurrency != null) {
            if (newSelectedCurrency.code != oldSelectedCurrency.value!!.code) {
                // recalculate discount in new selected currency
                discount = CurrencyController.toSelectedCurrency(
                    if (oldSelectedCurrency.value != null) {
                        if (oldSelectedCurrency.value!!.isPrimary) {
                            discount
                        } else {
                            // A non-primary rate scales the amount first: a discount of 5 at rate
                            // 2.0 passes 10 to toSelectedCurrency.
                            discount * oldSelectedCurrency.value!!.rate
                        }
                    } else {
                        0.0
                    }
                )
                model.discount.value = discount
                // Updated after the recalculation, because that step reads the old currency's
                // rate.
                oldSelectedCurrency.value = newSelectedCurrency

                // save recalculated discount to preferences
                val cashRegPreferences =
                        (model.cashPref.value as CashRegPreferences?)
                cashRegPreferences?.let {
                    it.setDiscount(model.discount.value.toDouble())
                }
            }
        }
    }
}
