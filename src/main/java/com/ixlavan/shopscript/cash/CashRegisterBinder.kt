/*
 * Turns an inflated cash register root view into a FragCashRegisterBinding by looking up each
 * child view by id in a fixed order, each lookup nested inside the success of the one before it.
 * The mutable id always holds the id of the lookup being tried, so any null result falls out of
 * the nesting to the shared throw at the end, which reports that id by resource name. Three views
 * (appbar_layout, list_stub, nav_host) are only checked for presence and are not passed to the
 * binding, and the root itself is taken as the sliding pane layout.
 */
package com.ixlavan.shopscript.cash

import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.search.SearchBar
import com.ixlavan.shopscript.cash.databinding.FragCashRegisterBinding

// Binds the cash register layout; fails with the id of the first missing view.
internal object CashRegisterBinder : (View) -> FragCashRegisterBinding {
    override fun invoke(view: View): FragCashRegisterBinding {
        // Set before every lookup so that, on failure, it names exactly the missing view; if
        // chip_group is absent, id still equals R.id.chip_group when the throw is reached.
        var id = R.id.fab_space
        val space = ViewBindings.findChildViewById<Space>(view, id)
        if (space != null) {
            id = R.id.appbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
            if (toolbar != null) {
                id = R.id.appbar_layout
                // Presence check only: the layout must contain this view even though the binding
                // keeps no reference to it.
                if (ViewBindings.findChildViewById<AppBarLayout>(view, id) != null) {
                    id = R.id.chip_group
                    val chipGroup = ViewBindings.findChildViewById<ChipGroup>(view, id)
                    if (chipGroup != null) {
                        id = R.id.empty_stub
                        val emptyStub = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (emptyStub != null) {
                            id = R.id.fab
                            val fab = ViewBindings.findChildViewById<MaterialButton>(view, id)
                            if (fab != null) {
                                id = R.id.error_stub
                                val errorStub = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                if (errorStub != null) {
                                    id = R.id.list_stub
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                        id = R.id.nav_host
                                        if (ViewBindings.findChildViewById<FragmentContainerView>(view, id) != null) {
                                            id = R.id.recyclerView
                                            val recyclerView =
                                                ViewBindings.findChildViewById<RecyclerView>(view, id)
                                            if (recyclerView != null) {
                                                id = R.id.search_bar
                                                val searchBar =
                                                    ViewBindings.findChildViewById<SearchBar>(view, id)
                                                if (searchBar != null) {
                                                    // The root is cast rather than looked up, so a root
                                                    // of any other type throws ClassCastException here
                                                    // instead of the missing-view NullPointerException,
                                                    // before swipe_refresh has been checked.
                                                    val slidingPaneLayout = view as SlidingPaneLayout
                                                    id = R.id.swipe_refresh
                                                    val swipeRefresh =
                                                        ViewBindings.findChildViewById<SwipeRefreshLayout>(view, id)
                                                    if (swipeRefresh != null) {
                                                        // Constructor arguments are positional, so adding or
                                                        // reordering a view means keeping this list aligned
                                                        // with the binding's parameter order.
                                                        return FragCashRegisterBinding(
                                                            space,
                                                            toolbar,
                                                            chipGroup,
                                                            emptyStub,
                                                            fab,
                                                            errorStub,
                                                            recyclerView,
                                                            searchBar,
                                                            slidingPaneLayout,
                                                            swipeRefresh
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package-qualified name for the message.
        val missingId: String = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
