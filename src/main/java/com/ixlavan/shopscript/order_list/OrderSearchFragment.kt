/*
 * Shows order search results by pairing a toolbar search view with a child OrderListFragment built
 * from the "query" argument. Text submitted in the search view goes into OrdersQueryViewModel's
 * queryState. Navigation requests are forwarded to the OrdersNavigator found two fragment levels
 * up. Closing the search and pressing the toolbar's navigation button both go up the left pane.
 * The navigator is looked up in onViewCreated, so forwarding only works after that has run.
 */
package com.ixlavan.shopscript.order_list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixlavan.shop.Order
import com.ixlavan.shopscript.order_list.databinding.FragOrderSearchResultBinding
import com.ixlavan.shopscript.view.common.OrdersNavigator
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.ixlavan.shopscript.view.common.setTint
import com.ixlavan.shopscript.view.common.viewBinding

class OrderSearchFragment : Fragment(R.layout.frag_order_search_result), OrdersNavigator {

    var ordersNavigator: OrdersNavigator? = null
        private set

    var listFragment: OrderListFragment? = null
        private set

    private val binding by viewBinding(FragOrderSearchResultBinding::bind)

    private val queryViewModel: OrdersQueryViewModel by viewModels()

    /**
     * A missing or null "query" argument becomes an empty string; the same value seeds both the
     * search view text and the child list.
     */
    private val query: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString("query", null) ?: ""
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.orders_fragment, menu)

        val searchItem = menu.findItem(R.id.search_menu)

        val searchView = searchItem.actionView as SearchView

        searchView.maxWidth = Int.MAX_VALUE
        // Only a submit updates queryState; returning false from onQueryTextChange leaves typed
        // text to the view's default handling.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query == null) return false
                queryViewModel.queryState.value = query
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
        searchView.setOnCloseListener {
            popBackStack()
            true
        }

        searchView.setTint(ContextCompat.getColor(requireContext(), R.color.white))

        // Passing true for submit fires onQueryTextSubmit, so the initial argument reaches
        // queryState as soon as the menu is built.
        searchView.setQuery(query, true)
        searchView.isIconified = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when the grandparent is not an OrdersNavigator, and then the forwarding
        // methods do nothing.
        this.ordersNavigator = (parentFragment?.parentFragment as? OrdersNavigator)

        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            return@setOnApplyWindowInsetsListener insets
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.orderList) { v, insets ->
            v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            return@setOnApplyWindowInsetsListener insets
        }

        // The menu goes on the toolbar by calling onCreateOptionsMenu on the toolbar's own menu
        // directly.
        binding.toolbar.menu.also {
            onCreateOptionsMenu(it, requireActivity().menuInflater)
        }
        binding.toolbar.setNavigationOnClickListener { navigateUpLeftPane() }

        // The child is created once per fragment instance and reused when the view is recreated;
        // the replace below attaches it to the new container each time.
        if (listFragment == null) {
            listFragment = OrderListFragment(query)
        }

        childFragmentManager.beginTransaction()
            .replace(binding.orderList.id, listFragment!!, null)
            .commit()
    }

    override fun popBackStack() {
        ordersNavigator?.navigateUpLeftPane()
    }

    override fun newOrder() {
    }

    override fun toOrder(order: Order, openExpanded: Boolean) {
        ordersNavigator?.toOrder(order, openExpanded)
    }

    override fun toProduct(productId: Int) {
    }

    override fun fromOrderListToOrderSearch(query: String) {
        // NO OP
    }

    override fun navigateUpLeftPane() {
        ordersNavigator?.navigateUpLeftPane()
    }

    /**
     * Unlike the other forwarders, this throws when no navigator was found.
     */
    override fun root() = ordersNavigator!!.root()

    override fun navigate(graphId: Int, directions: NavDirections, navOptions: NavOptions) {
        ordersNavigator?.navigate(graphId, directions, navOptions)
    }
}
