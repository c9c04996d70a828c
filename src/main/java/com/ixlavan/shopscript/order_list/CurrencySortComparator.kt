/*
 * Orders currencies by ascending sort value.
 */
package com.ixlavan.shopscript.order_list

import com.ixlavan.shop.Currency
import kotlin.comparisons.compareValues

class CurrencySortComparator : Comparator<Currency> {
    override fun compare(a: Currency, b: Currency): Int {
        // compareValues also accepts nulls and places a null before any non-null value.
        return compareValues(a.sort, b.sort)
    }
}
