/*
 * Shows a searchable, paged customer list for the cash register and leaves the screen when the
 * search is closed. The shopping cart view model is shared with the parent fragment: a submitted
 * or cleared query is stored in it and its paging source is invalidated, so the pager flow
 * reloads. Two collectors, one of paged data and one of adapter load states, run while the view is
 * STARTED. The load states decide between the list, the empty view and the forbidden view. A
 * three-state trigger ties a query change to its refresh, so the list scrolls to the top once the
 * refresh has finished.
 */
package com.ixlavan.shopscript.cash

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ixlavan.api.IxlavanException
import com.ixlavan.shopscript.cash.databinding.FragCustomerBinding
import com.ixlavan.shopscript.view.common.CashRegNavigator
import com.ixlavan.shopscript.view.common.ThreeStepsTrigger
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.shopscript.view.common.setTint
import com.ixlavan.shopscript.view.common.viewBinding
import com.ixlavan.x.common.setIxlavanBrandColors
import kotlinx.coroutines.flow.collectLatest

class CustomerFragment : Fragment(R.layout.frag_customer) {

    private val binding by viewBinding(FragCustomerBinding::bind)

    /**
     * Scoped to the parent fragment, so the query and paging source are shared with it rather than
     * owned here.
     */
    internal val viewModel by viewModels<ShoppingCartViewModel>(ownerProducer = { requireParentFragment() })

    private val scrollToStartAfterUpdateTrigger = ThreeStepsTrigger()

    /**
     * Taken from the grandparent fragment; it stays null when that fragment does not implement
     * CashRegNavigator, and the `?.` calls then do nothing.
     */
    internal var cashRegNavigator: CashRegNavigator? = null

    /**
     * Valid only after onViewCreated has set the adapter; read earlier, the cast fails.
     */
    private val adapter get() = binding.customerList.adapter as CustomerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cashRegNavigator = parentFragment?.parentFragment as? CashRegNavigator
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.customerList.adapter = CustomerAdapter(this)
        binding.customerList.setHasFixedSize(false)
        binding.customerList.layoutManager = LinearLayoutManager(requireContext())
        binding.customerList.addItemDecoration(
            MaterialDividerItemDecoration(binding.customerList.context, LinearLayoutManager.VERTICAL)
                .apply { isLastItemDecorated = false })

        setIxlavanBrandColors(binding.swipeRefresh)
        // Pull-to-refresh is turned off, so the layout serves only as a loading spinner driven by
        // the load states below.
        binding.swipeRefresh.isEnabled = false

        with(binding.appbar) {
            val searchIcon = menu.findItem(R.id.search)
            val searchView = searchIcon.actionView as SearchView
            // Without this cap lifted, the expanded search view would not fill the toolbar width.
            searchView.maxWidth = Int.MAX_VALUE
            val iconColor = ContextCompat.getColor(requireContext(), R.color.appbar_icon)
            searchView.setTint(iconColor)
            searchView.queryHint = resources.getString(R.string.customer_title)

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Arms the trigger even when the query is unchanged; in that case no reload
                    // follows.
                    scrollToStartAfterUpdateTrigger.state = 2
                    // The paging source is invalidated only on a real change, which avoids a
                    // needless reload when the same text is submitted again.
                    if (viewModel.query != query) {
                        viewModel.query = query
                        viewModel.customerPagingSource?.invalidate()
                    }
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Typing does not search; only clearing the field, to null or an empty string,
                    // resets the query and reloads the full list.
                    if (newText.isNullOrEmpty()) {
                        scrollToStartAfterUpdateTrigger.state = 2
                        if (viewModel.query != newText) {
                            viewModel.query = newText
                            viewModel.customerPagingSource?.invalidate()
                        }
                    }
                    // Returning false leaves the text change to the SearchView's default handling.
                    return false
                }
            })
            searchIcon.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean = true
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    // Collapsing the search, for example with its back arrow, leaves the whole
                    // screen instead of showing an unfiltered list.
                    cashRegNavigator?.popBackStack()
                    return true
                }
            })
            // Opens the search field as soon as the screen appears.
            searchIcon.expandActionView()
        }

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.customerPagerFlow.collectLatest { customers ->
                adapter.submitData(customers)
            }
        }

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            adapter.loadStateFlow.collectLatest { states ->
                val isEmptyList = states.source.refresh is LoadState.NotLoading &&
                        states.append.endOfPaginationReached &&
                        adapter.itemCount < 1

                val error = (states.source.refresh as? LoadState.Error)?.error

                // A 400–404 status shows the forbidden view, whether it is on the error itself or
                // on a IxlavanException one level down as its cause.
                val forbidden = (error as? IxlavanException)?.responseStatusCode in 400..404 ||
                        ((error as? IxlavanException)?.cause as? IxlavanException)?.responseStatusCode in 400..404

                // Both status views hide the list, and the forbidden view takes precedence over an
                // empty result.
                binding.customerList.isGone = isEmptyList || forbidden
                binding.emptyView.isVisible = isEmptyList
                binding.forbiddenView.isVisible = forbidden

                // Uses the combined refresh state, not the source one, so the spinner also
                // reflects the refresh as a whole.
                val isRefreshing = states.refresh is LoadState.Loading
                binding.swipeRefresh.isRefreshing = isRefreshing
                if (isRefreshing) {
                    // Advance the trigger from "update requested" to "update in progress"
                    if (scrollToStartAfterUpdateTrigger.state == 2) {
                        scrollToStartAfterUpdateTrigger.state = 1
                    }
                } else if (states.refresh is LoadState.NotLoading) {
                    // Once the refresh is no longer loading, finish receives the scroll-to-top
                    // action; a refresh that ends in an error skips this branch.
                    scrollToStartAfterUpdateTrigger.finish {
                        binding.customerList.scrollToPosition(0)
                    }
                }
            }
        }
    }
}
