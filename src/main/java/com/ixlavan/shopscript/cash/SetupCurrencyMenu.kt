/*
 * Waits for the currency list, then fills the dropdown and sets the menu item's sign. A current
 * selection that is in the list is kept. Otherwise the persisted currency code is tried, then the
 * primary currency, then the first entry, and the result goes into the shared selected currency.
 */
package com.ixlavan.shopscript.cash

import android.view.MenuItem
import android.widget.ArrayAdapter
import com.ixlavan.shop.Currency
import com.ixlavan.shop.toSign
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal suspend fun CashRegisterFragment.setupCurrencyMenu(
    currencyAdapter: ArrayAdapter<Currency>,
    currencyMenuItem: MenuItem
) {
    val currencies = currencyController.currencies.filterNotNull().first()

    fun setSelected(currency: Currency) {
        currencyMenuItem.title = currency.toSign()
        CurrencyController.selectedCurrency.value = currency
    }

    // With no currencies, the adapter, title and selection are left untouched.
    if (currencies.isEmpty()) {
        return
    }
    currencyAdapter.addAll(currencies)

    val selectedCurrency = CurrencyController.selectedCurrency.value
    // This branch only updates the title and leaves selectedCurrency as it was.
    if (selectedCurrency != null && currencies.contains(selectedCurrency)) {
        currencyMenuItem.title = selectedCurrency.toSign()
        return
    }
    val cashPref = viewModel.cashPref.filterNotNull().first()
    val persistedCode = cashPref.sharedPref.getString("currency", "") ?: ""
    val selected = when {
        persistedCode.isNotBlank() -> {
            currencies.find { it.code == persistedCode } ?: currencies.find { it.isPrimary }
            ?: currencies[0]
        }

        else -> {
            currencies.find { it.isPrimary } ?: currencies[0]
        }
    }
    setSelected(selected)
}
