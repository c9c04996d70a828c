/*
 * Shows the given currencies in list order, each under its toString text, with a filter that never
 * narrows the list. get finds a currency by that same text.
 */
package com.ixlavan.shopscript.onboarding

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import com.ixlavan.shop.Currency

internal class CurrencyAdapter(context: Context, val currencies: List<Currency>) :
    ArrayAdapter<Currency>(context, android.R.layout.simple_list_item_1) {

    private val noopFilter by lazy {
        NoopFilter()
    }

    init {
        addAll(currencies)
    }

    /** The currency that the spinner shows as [title]. */
    fun get(title: String): Currency? = currencies.firstOrNull { it.toString() == title }

    override fun getFilter(): Filter = noopFilter

    /**
     * Whatever is typed, filtering returns the full currencies list. Publishing only asks the view
     * to redraw the items added in init.
     */
    inner class NoopFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults().also {
            it.values = currencies
            it.count = currencies.size
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }
    }
}
