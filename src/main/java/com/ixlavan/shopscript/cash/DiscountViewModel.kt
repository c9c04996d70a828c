/*
 * Holds discount input as state flows: amount text, chosen unit and an optional error message.
 */
package com.ixlavan.shopscript.cash

import androidx.lifecycle.ViewModel
import com.ixlavan.shop.Currency
import com.ixlavan.shop.toSign
import kotlinx.coroutines.flow.MutableStateFlow

class DiscountViewModel : ViewModel() {
    /**
     * Read once when built: the currency sign, or "-" if none is selected, then "%".
     */
    val items = arrayOf(CurrencyController.selectedCurrency.value?.let(Currency::toSign) ?: "-", "%")

    val discount = MutableStateFlow("0.0")

    val selectedUnit = MutableStateFlow(items[0])

    val error = MutableStateFlow<String?>(null)


}
