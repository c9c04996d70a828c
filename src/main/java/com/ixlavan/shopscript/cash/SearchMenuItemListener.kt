/*
 * Lets the search action view expand freely. On collapse it brings the search bar back and hides
 * the search menu item, returning true so the collapse proceeds.
 */
package com.ixlavan.shopscript.cash

import android.view.MenuItem
import android.view.View
import com.google.android.material.search.SearchBar

class SearchMenuItemListener(
    private val searchBar: SearchBar,
    private val searchMenuItem: MenuItem
) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        searchBar.visibility = View.VISIBLE
        searchMenuItem.isVisible = false
        return true
    }
}
