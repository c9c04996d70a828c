/*
 * Derives, from the typed cash amount, the change due and whether that amount covers a total the
 * caller sets beforehand.
 */
package com.ixlavan.shopscript.cash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CashInputViewModel : ViewModel() {
    /**
     * Set together with totalB: change subtracts this Double, while isPaymentPossible compares
     * against totalB.
     */
    var total: Double = 0.0
    var totalB: BigDecimal = BigDecimal(0.0)

    val amount = MutableStateFlow("0.0")

    val isPaymentPossible = MutableStateFlow(true)

    /**
     * Started eagerly, so isPaymentPossible updates even when no UI collects change.
     */
    val change = amount.map { value ->
        val amountB = CurrencyController.toBeDecimal(value.trim())
        isPaymentPossible.value = amountB >= totalB
        CurrencyController.toMoneyString(amountB.toDouble() - total)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = "0"
    )
}
