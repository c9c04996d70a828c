package com.ixlavan.shopscript.orders

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import com.ixlavan.shop.Currency

/**
 * Titles are added in list order, so an adapter position is also the index into currencies.
 */
class CurrencySpinnerAdapter(context: Context, val currencies: List<Currency>) : ArrayAdapter<String>(context, android.R.layout.simple_expandable_list_item_1) {
    init {
        currencies.map { it.title }.forEach { add(it) }
    }
    private val noopFilter: NoopFilter by lazy { NoopFilter() }

    /**
     * Get currency by name
     * @param name currency name [Currency.title]
     * @return [Currency] with provided name or null if not exists
     */
    fun currencyByName(name: String): Currency? = currencies.firstOrNull { it.title == name }

    /**
     * Returning a filter that never narrows keeps every title shown whatever text is typed.
     */
    override fun getFilter(): Filter {
        return noopFilter
    }

    // Always reports the full list of currency titles, regardless of the constraint
    inner class NoopFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            return FilterResults().also { result ->
                result.values = currencies.map { it.title }
                result.count = currencies.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Results are ignored; the adapter's items never change here, so only a redraw is
            // requested.
            notifyDataSetChanged()
        }
    }
}
