/*
 * Runs the orders screen: a toolbar with sort and search menus, a pager of order lists and an
 * add-order button, laid out differently when the NavBarHost ancestor reports tablet mode.
 * onCreate registers this fragment in Koin as a scoped ListInvalidator and listens for a
 * password-success result, and onDestroy unloads that module again. onViewCreated picks which bar
 * carries the sort menu and keeps it in step with OrdersQueryViewModel.sortState in both
 * directions. It then waits for the installation module to load, reads user rights and builds
 * either the courier pager or the three-tab pager. invalidateList lets other screens reload every
 * OrderListFragment child.
 */
package com.ixlavan.shopscript.orders

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.search.SearchBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.ixlavan.shopscript.common.InstallationModuleState
import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.order_list.OrderListFragment
import com.ixlavan.shopscript.order_list.OrdersQueryViewModel
import com.ixlavan.shopscript.order_list.SortTypes
import com.ixlavan.shopscript.orders.databinding.FragOrdersBinding
import com.ixlavan.shopscript.spa.ListInvalidator
import com.ixlavan.shopscript.spa.SpaFragment
import com.ixlavan.shopscript.view.common.BaseFragment
import com.ixlavan.shopscript.view.common.NavBarHost
import com.ixlavan.shopscript.view.common.OrdersNavigator
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.shopscript.view.common.setTint
import com.ixlavan.shopscript.view.common.viewBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.qualifier.named
import org.koin.dsl.module

class OrdersFragment : BaseFragment(R.layout.frag_orders), ListInvalidator {

    private val binding by viewBinding(FragOrdersBinding::bind)

    private val navigator: Navigator by inject()

    private val installationModuleState: InstallationModuleState by inject()
    /**
     * Scoped to this fragment; holds the sort choice and courier flag written below.
     */
    private val queryViewModel: OrdersQueryViewModel by viewModels()
    /**
     * Activity-scoped, so it outlives this fragment and is shared with other fragments of the same
     * activity.
     */
    private val adaptiveViewModel: OrdersAdaptiveViewModel by activityViewModels()
    /**
     * Binds this fragment under the "orders_invalidator" qualifier inside the SpaFragment scope,
     * so code resolving that qualifier there reaches invalidateList.
     */
    private val invalidatorModule = module {
        scope<SpaFragment> {
            scoped<ListInvalidator>(named("orders_invalidator")) { this@OrdersFragment }
        }
    }
    /**
     * Both ancestors are looked up in onCreate; when a cast fails they stay null, tablet checks
     * then read as false and this fragment's own fab is used.
     */
    private var navBarHost: NavBarHost? = null
    private var ordersNavigator: OrdersNavigator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // allowOverride lets a recreated fragment load the same definition again without a
        // conflict error.
        getKoin().loadModules(listOf(invalidatorModule), allowOverride = true)

        // Registered on the activity's fragment manager but tied to this fragment's lifecycle; a
        // missing message key yields an empty string.
        requireActivity().supportFragmentManager.setFragmentResultListener("request_password_success", this) { _, bundle ->
            val text = bundle.getString("bundle_password_success", "")
            Snackbar.make(requireView(), text, Snackbar.LENGTH_SHORT).apply {
                // Anchoring keeps the snackbar above the fab instead of covering it.
                anchorView = binding.fab
            }.show()
        }

        // Relies on fixed nesting depths: the NavBarHost four parents up, the OrdersNavigator two
        // parents up.
        navBarHost = parentFragment?.parentFragment?.parentFragment?.parentFragment as? NavBarHost
        ordersNavigator = parentFragment?.parentFragment as? OrdersNavigator
    }

    override fun onDestroy() {
        // Removes the binding so the scope no longer hands out this destroyed fragment.
        getKoin().unloadModules(listOf(invalidatorModule))
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top margin always follows the status bar; the bottom margin is applied only in
        // tablet mode. Returning the insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.layout) { _, insets ->
            val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            val params = binding.rootView.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = barInsets.top
            if (navBarHost?.isTabletMode() == true) {
                params.bottomMargin = barInsets.bottom
            }
            binding.rootView.layoutParams = params

            insets
        }

        val rootView = binding.rootView
        // top_bar is required in every layout, while search_bar is optional and only demanded in
        // the tablet branch.
        val topBar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.top_bar)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.top_bar))
        val searchBar = ViewBindings.findChildViewById<SearchBar>(rootView, R.id.search_bar)

        // The bar that holds the sort menu
        val menuBar: Toolbar = if (navBarHost?.isTabletMode() == true) {
            // A tablet layout without a search bar fails here with IllegalStateException.
            checkNotNull(searchBar)

            // In tablet mode the search action sits on the top bar and the sort menu on the search
            // bar.
            requireActivity().menuInflater.inflate(R.menu.m_main_sort_tablet, topBar.menu) //add tablet top bar menu
            requireActivity().menuInflater.inflate(R.menu.m_main_sort, searchBar.menu) //add orders sort menu

            configureSearchView(topBar.menu) // set search actionView

            val searchItem = topBar.menu.findItem(R.id.menu__search)
            searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem) = true

                // Collapsing search swaps back to the search bar; the click listener below does
                // the reverse swap.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    topBar.visibility = View.GONE
                    searchBar.visibility = View.VISIBLE
                    return true
                }
            })

            searchBar.setOnClickListener {
                searchBar.visibility = View.GONE

                searchItem.expandActionView()

                topBar.visibility = View.VISIBLE
            }

            // INVISIBLE hides the button but keeps its layout space; the rights collector below
            // may change its visibility again.
            binding.fab.visibility = View.INVISIBLE
            searchBar
        } else {
            requireActivity().menuInflater.inflate(R.menu.m_main_sort, topBar.menu) //add orders sort menu

            configureSearchView(topBar.menu)  // set search actionView

            topBar.setNavigationOnClickListener { navigator.openNavigationDrawer() }

            // Restarts each time the view reaches STARTED, so the installation icon is refreshed
            // after returning to the screen.
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    setInstallationIcon(topBar)
                }
            }

            binding.fab.setOnClickListener {
                // Launched in the view's scope, so order creation is cancelled if the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    adaptiveViewModel.createNewOrder(context = requireContext(), ordersNavigator = ordersNavigator)
                }
            }
            topBar
        }

        // Compares the clicked id with each SortTypes resId. On a match the item is checked, that
        // type is published to sortState and the click is consumed; any other item returns false.
        menuBar.setOnMenuItemClickListener { item ->
            SortTypes.values().forEach {
                if (item.itemId == it.resId) {
                    item.isChecked = true
                    queryViewModel.sortState.value = it
                    return@setOnMenuItemClickListener true
                }
            }

            false
        }

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Reverse direction: a restored or externally set sort state re-checks its menu item;
            // types with a null resId check nothing.
            queryViewModel.sortState.collectLatest {
                it.resId?.let { res ->
                    menuBar.menu.findItem(res).isChecked = true
                }
            }
        }

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Waits for isLoaded to become true and resolves SettingsController from the Koin
            // scope. A missing definition maps to null and is dropped. Each controller is then
            // expanded into its rights flow, and distinctUntilChanged stops identical rights from
            // rebuilding the tabs.
            installationModuleState.isLoaded
                .filter { it }
                .map {
                    try {
                        getKoinScope().get<SettingsController>()
                    } catch (e: NoBeanDefFoundException) {
                        null
                    }
                }
                .filterNotNull()
                .flatMapConcat { it.getRights() }
                .distinctUntilChanged()
                .collectLatest {
                    // orders == 1L marks a courier, which the list fragments can read from the
                    // shared view model.
                    queryViewModel.isCourier.value = it.orders == 1L

                    // The spinner stays until the first rights value arrives.
                    binding.progress.isVisible = false

                    if (it.orders == 1L) { // Courier
                        // The host's fab takes precedence over this fragment's own.
                        if (navBarHost?.fab != null) {
                            navBarHost?.fab?.isVisible = false
                        } else {
                            binding.fab.isVisible = false
                        }
                        binding.tabs.visibility = View.GONE

                        with(binding.tabsPager) {
                            // The adapter is replaced only when its type differs, so repeated
                            // emissions for the same role keep existing pages.
                            if (adapter == null || adapter !is OrdersCourierTabAdapter) {
                                adapter = OrdersCourierTabAdapter(childFragmentManager, lifecycle)
                            }
                        }
                    } else { // Admin, pageManager, etc
                        if (navBarHost?.fab != null) {
                            navBarHost?.fab?.isVisible = true
                        } else {
                            binding.fab.isVisible = true
                        }
                        binding.tabs.visibility = View.VISIBLE

                        with(binding.tabsPager) {
                            // A limit of 2 lets pages 0 to 2, all three tabs, stay alive together.
                            offscreenPageLimit = 2

                            if (adapter == null || adapter !is OrdersTabAdapter) {
                                adapter = OrdersTabAdapter(childFragmentManager, lifecycle)

                                // The mediator is attached only with a fresh adapter. Positions 0,
                                // 1 and 2 get titles, and any other position gets an empty label.
                                TabLayoutMediator(binding.tabs, binding.tabsPager) { tab, position ->
                                    tab.text = when (position) {
                                        0 -> getString(R.string.all_orders)
                                        1 -> getString(R.string.shipping)
                                        2 -> getString(R.string.payment)
                                        else -> ""
                                    }
                                }.attach()
                            }
                        }

                    }
                }
        }


    }

    private fun configureSearchView(menu: Menu) {
        // Does nothing when the menu has no search item.
        val item = menu.findItem(R.id.menu__search) ?: return

         val sv = item.actionView as SearchView

        // Lifts SearchView's default width cap so the expanded field can span the bar.
        sv.maxWidth = Integer.MAX_VALUE
        sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String?): Boolean {
                if (text == null) return false

                // Opens the search screen with the submitted text; the list itself is never
                // filtered in place.
                ordersNavigator?.fromOrderListToOrderSearch(text)

                // The field is cleared and collapsed so returning to this screen shows the bar
                // closed.
                sv.setQuery("", false)
                sv.isIconified = true
                item.collapseActionView()
                return true
            }

            // Returning false leaves typing to SearchView's default handling; nothing is filtered
            // live.
            override fun onQueryTextChange(query: String?) = false
        })
        sv.setTint(ContextCompat.getColor(requireContext(), R.color.gray_800))
    }

    override fun invalidateList(shouldScrollToStart: Boolean) {
        // Touches only OrderListFragment children; other children are skipped.
        try {
            childFragmentManager.fragments
                .mapNotNull { it as? OrderListFragment }
                .forEach { fragment ->

                    if (shouldScrollToStart) {
                        // Set before invalidating, so the flag is already in place when the
                        // reloaded page arrives.
                        fragment.scrollToStartAfterUpdateTrigger.state = 2
                    }

                    try {
                        // A list whose paging source is not created yet throws
                        // UninitializedPropertyAccessException, which is swallowed so the loop
                        // continues with the next child.
                        fragment.viewModel.dataSource.pagingSource?.invalidate()
                    } catch (e: UninitializedPropertyAccessException) {
                        // paging source not created yet
                    }
                }
        } catch (e: IllegalStateException) {
            // not attached to a host
        }
    }
}
