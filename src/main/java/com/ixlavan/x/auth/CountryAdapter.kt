/*
 * Adapter that lists countries sorted by display name and never filters out entries. It also looks
 * up a country by its ISO code.
 */
package com.ixlavan.x.auth

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

class CountryAdapter(context: Context, isoCodes: Iterable<String>) : ArrayAdapter<Country>(
    context, android.R.layout.simple_list_item_1
) {
    /**
     * Sorts by the localized name, so the order follows the default language.
     */
    private val countries = isoCodes.map(::Country).sortedBy { it.toString() }

    init {
        countries.forEach(::add)
    }

    private val noopFilter by lazy { NoopFilter() }

    /**
     * Scans the adapter items in order and ignores case. Returns null for a null or unknown code.
     */
    fun countryByIsoCode(isoCode: String?): Country? {
        repeat(count) { n ->
            val country = getItem(n)
            if (country?.isoCode.equals(isoCode, ignoreCase = true)) {
                return country
            }
        }

        return null
    }

    /**
     * Always returns the same filter, so typed text never hides any country.
     */
    override fun getFilter(): Filter {
        return noopFilter
    }

    private inner class NoopFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // Gives back the full list whatever the constraint is.
            results.values = countries
            results.count = countries.size
            return results
        }

        @SuppressLint("MissingSuperCall")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Only refreshes the views; the adapter's items stay as they are.
            notifyDataSetChanged()
        }
    }
}
