/*
 * Forwards a submitted query to the fragment and returns true to mark it handled. While typing,
 * only null or empty text is forwarded, so clearing the box resets the search but partial input
 * does not filter.
 */
package com.ixlavan.shopscript.cash

import androidx.appcompat.widget.SearchView

class CashRegisterSearchListener(
    private val fragment: CashRegisterFragment,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        return if (query != null) {
            fragment.updateSearchQuery(query)
            true
        } else false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText == null || newText.isEmpty()) {
            fragment.updateSearchQuery(newText)
        }
        return false
    }
}
