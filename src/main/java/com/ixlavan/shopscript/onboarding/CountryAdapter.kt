/*
 * Lists every ISO country for a list widget. Each entry pairs its three-letter code with its name
 * in the device's display language, and entries are sorted by that name. The filter never narrows
 * the list. get maps a shown name back to its Country.
 */
package com.ixlavan.shopscript.onboarding

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import java.util.Locale

internal class CountryAdapter(context: Context) :
    ArrayAdapter<CountryAdapter.Country>(context, android.R.layout.simple_list_item_1) {

    private val countries: List<Country>

    private val noopFilter by lazy {
        NoopFilter()
    }

    init {
        val lang = Locale.getDefault().language
        countries = Locale.getISOCountries().map { isoCode ->
            val locale = Locale(lang, isoCode)
            Country(
                iso3code = locale.isO3Country,
                name = locale.displayCountry
            )
        }.sortedBy { it.name }
        addAll(countries)
    }

    /** The country that the spinner shows as [name]. */
    fun get(name: String): Country? = countries.firstOrNull { it.name == name }

    /**
     * Returned in place of ArrayAdapter's own filter, which would narrow the items by typed text.
     */
    override fun getFilter(): Filter = noopFilter

    class Country(val iso3code: String, val name: String) {
        override fun toString(): String = name
    }

    /**
     * Answers every constraint with the whole country list, so typed text never hides entries.
     * publishResults only redraws, since the adapter's items were set once in init.
     */
    inner class NoopFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults().also {
            it.values = countries
            it.count = countries.size
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }
    }
}
