/*
 * Applies a currency picked from the popup list: the menu item's title shows its sign,
 * CurrencyController.selectedCurrency publishes it, and its code is stored under the "currency"
 * preference before the popup closes.
 */
package com.ixlavan.shopscript.cash

import android.content.SharedPreferences
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow
import com.ixlavan.shop.Currency
import com.ixlavan.shop.toSign

class CurrencyItemClickListener(
    private val menuItem: MenuItem,
    private val fragment: CashRegisterFragment,
    private val window: ListPopupWindow
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        parent.getItemAtPosition(position).let { item ->
            item as Currency
            val sign = item.toSign()
            menuItem.title = sign
            CurrencyController.selectedCurrency.value = item
            // If the cash preferences are not loaded yet, the choice is applied but not saved;
            // apply() writes asynchronously.
            fragment.viewModel.cashPref.value?.let { pref ->
                val editor: SharedPreferences.Editor = pref.sharedPref.edit()
                editor.putString("currency", item.code)
                editor.apply()
            }
            window.dismiss()
        }
    }
}
