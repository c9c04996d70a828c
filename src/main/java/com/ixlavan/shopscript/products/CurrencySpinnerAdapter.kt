/*
 * Shows currency titles in a dropdown and keeps every title on offer whatever the user types. The
 * init block fills the adapter once from currencies. getFilter hands back one lazily built filter
 * that never narrows the list and only asks the views to refresh.
 */
package com.ixlavan.shopscript.products

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

import com.ixlavan.shop.Currency

class CurrencySpinnerAdapter(
    context: Context,
    val currencies: List<Currency>
) : ArrayAdapter<String>(
    context,
    android.R.layout.simple_expandable_list_item_1
) {
    init {
        // Titles are appended in list order, so at this point adapter position i holds
        // currencies[i].title.
        currencies.map { it.title }.forEach { add(it) }
    }

    private val noopFilter by lazy { NoopFilter() }

    override fun getFilter(): Filter {
        return noopFilter
    }

    // Ignores the typed prefix and always offers every currency title
    inner class NoopFilter : Filter() {
        override fun performFiltering(prefix: CharSequence?): FilterResults {
            return FilterResults().apply {
                values = currencies.map { it.title }
                count = currencies.size
            }
        }

        /**
         * The results are not applied to the adapter; views redraw from the titles added in init.
         */
        override fun publishResults(prefix: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }
    }
}
