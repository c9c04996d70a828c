/*
 * Wires up the cash register screen in onViewCreated and implements the CashRegNavigator moves
 * that its pane screens call. Clicks, search, chips, menu items, insets and fragment results go to
 * helper listener objects built around this fragment. Flows are collected only while the view is
 * STARTED, through repeatOnLifecycle. Two nav controllers are used: cashNavController for the
 * outer graph, such as opening an order, and paneNavController for the detail pane. The pane's
 * back stack, together with the sliding pane state, decides whether system back is handled here.
 * Searches and set filters replace viewModel.hash and refresh the adapter.
 */
package com.ixlavan.shopscript.cash

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.addCallback
import androidx.appcompat.widget.ListPopupWindow
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.ixlavan.shop.Currency
import com.ixlavan.shop.Order
import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.shopscript.db.entity.ProductJoint
import com.ixlavan.shopscript.view.common.BaseFragment
import com.ixlavan.shopscript.view.common.CashRegNavigator
import com.ixlavan.shopscript.view.common.NavBarHost
import com.ixlavan.shopscript.view.common.addViewOnDestinationChangedListener
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.shopscript.view.common.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The cash register: the product catalogue in the list pane and, in the detail pane, the nested
 * nav_host with the cart, the payment and the customer picker. Its body lives in the split-out
 * pieces (CashRegisterCallbacks, CashRegisterFragmentObservers, PopulateChipGroup, ...).
 */
class CashRegisterFragment : BaseFragment(R.layout.frag_cash_register), CashRegNavigator {

    val binding by viewBinding(CashRegisterBinder)

    val viewModel by viewModels<CashRegisterViewModel>(ownerProducer = FragmentOwnerProducer(this))

    val navigator: Navigator by lazy(NavigatorInjection(this))

    val currencyController: CurrencyController by lazy(CurrencyControllerInjection(this))

    /**
     * The adapter is created in onViewCreated. Calling updateSearchQuery or updateFilterBySet
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CashRegProductsAdapter

    /** The controller of the graph that holds this screen (the root's tab host). */
    val cashNavController: NavController
        get() = findNavController()

    /** The controller of the detail pane: cart, payment, customer. */
    private val paneNavController: NavController
        get() = (childFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    /**
     * Stays null when the fragment two levels up is not a NavBarHost.
     */
    var navBarHost: NavBarHost? = null

    /**
     * The property's getter would otherwise have the same JVM signature as the
     * isUpdateInProgress() override below, so it is renamed.
     */
    @get:JvmName("getUpdateInProgress")
    val isUpdateInProgress = MutableStateFlow(false)

    /**
     * While this is false, onViewCreated starts observeNetworkAvailability.
     */
    var networkAvailabilityAtStart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nav bar host is the root, two fragment levels up (this screen sits in its tab host).
        navBarHost = parentFragment?.parentFragment as? NavBarHost
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This one callbacks object serves as the insets, fragment result, refresh, chip, search
        // close and menu listener.
        val callbacks = CashRegisterCallbacks(this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.appbar, callbacks)
        // The listener sits on the activity's fragment manager, so a result set there under
        // request_password_success reaches this screen. It is removed with the view.
        requireActivity().supportFragmentManager
            .setFragmentResultListener("request_password_success", viewLifecycleOwner, callbacks)

        adapter = CashRegProductsAdapter(this)
        binding.productList.layoutManager = LinearLayoutManager(requireContext())
        binding.productList.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(callbacks)
        binding.chipGroup.setOnCheckedStateChangeListener(callbacks)
        // The fab and the navigation icon share one listener class, told apart by its number.
        binding.fab.setOnClickListener(CashRegisterClickListener(this, 0))
        binding.appbar.setNavigationOnClickListener(CashRegisterClickListener(this, 1))

        // The search bar opens the toolbar's search item, whose SearchView runs the query.
        val searchMenuItem = binding.appbar.menu.findItem(R.id.search)
        searchMenuItem.setOnActionExpandListener(SearchMenuItemListener(binding.searchBar, searchMenuItem))
        (searchMenuItem.actionView as? SearchView)?.apply {
            setOnQueryTextListener(CashRegisterSearchListener(this@CashRegisterFragment))
            setOnCloseListener(callbacks)
        }
        // Tapping the search bar hides it and expands the toolbar's search item in its place.
        binding.searchBar.setOnClickListener {
            binding.searchBar.visibility = View.GONE
            searchMenuItem.isVisible = true
            searchMenuItem.expandActionView()
        }

        val currencyAdapter = ArrayAdapter<Currency>(requireContext(), android.R.layout.simple_list_item_1)
        val currencyMenuItem = binding.appbar.menu.findItem(R.id.action_currency)
        // The popup starts empty; setupCurrencyMenu fills currencyAdapter later.
        val currencyPopup = ListPopupWindow(requireContext()).apply {
            setAdapter(currencyAdapter)
            anchorView = binding.appbar
        }
        currencyPopup.setOnItemClickListener(CurrencyItemClickListener(currencyMenuItem, this, currencyPopup))
        val currencyListener = CashRegisterMenuItemListener(0, currencyPopup)
        binding.appbar.setOnMenuItemClickListener {
            // The currency listener gets the first try. callbacks handles the item only when that
            // listener returns false.
            currencyListener.onMenuItemClick(it) || callbacks.onMenuItemClick(it)
        }

        // The pane's host is not the primary one: system back goes back in it as its arrows do,
        // on a phone the open cart closes the pane, and back leaves as before where neither can.
        val paneHost = childFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The callback starts disabled; backEnabled turns it on and off.
        val back = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            val pane = paneHost.childFragmentManager.primaryNavigationFragment
            when {
                // An open payment screen handles back through its own click listener, ahead of the
                // pane's back stack.
                pane is PaymentFragment -> PaymentViewClickListener(0, pane).onClick(pane.requireView())
                paneNavController.previousBackStackEntry != null -> paneNavController.popBackStack()
                else -> closePane()
            }
        }
        // The callback is enabled when the pane can go back, or when the pane is slideable and
        // open. For example, a two-pane layout showing only the cart leaves it disabled, so back
        // falls to the activity.
        val backEnabled = {
            back.isEnabled = paneNavController.previousBackStackEntry != null ||
                binding.slidingPaneLayout.isSlideable && binding.slidingPaneLayout.isOpen
        }
        // The state is re-checked on every pane destination change and every slide open or close.
        addViewOnDestinationChangedListener(paneNavController) { _, _, _ -> backEnabled() }
        binding.slidingPaneLayout.addPanelSlideListener(object : SlidingPaneLayout.SimplePanelSlideListener() {
            override fun onPanelOpened(panel: View) = backEnabled()
            override fun onPanelClosed(panel: View) = backEnabled()
        })

        // observePagingData runs in its own launch so that observeLoadStates runs alongside it
        // instead of after it.
        repeatOnLifecycle(Lifecycle.State.STARTED) { launch { observePagingData() }; observeLoadStates() }
        repeatOnLifecycle(Lifecycle.State.STARTED) { collectLoadStates() }
        repeatOnLifecycle(Lifecycle.State.STARTED) { collectSubtotal() }
        repeatOnLifecycle(Lifecycle.State.STARTED) { collectViewModelEvents() }
        repeatOnLifecycle(Lifecycle.State.STARTED) { updateInstallationIcon(binding.appbar) }
        // These jobs run once per view, in its scope, and are not restarted on each STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { populateChipGroup() }
            launch { setupCurrencyMenu(currencyAdapter, currencyMenuItem) }
            launch { openPendingOrder() }
            if (!networkAvailabilityAtStart) launch { observeNetworkAvailability(this) }
        }
    }

    /** A product with several SKUs opens the SKU picker; one with a single SKU adds a step to the cart. */
    fun onAddProduct(joint: ProductJoint) {
        // A skuType of 1 opens the picker whatever its SKU count.
        if ((joint.skus?.size ?: 0) > 1 || joint.product.skuType == 1) {
            SkuSelectionDialogFragment().apply { productJoint = joint }
                .show(childFragmentManager, "sku_selection")
        } else {
            val product = joint.product
            // With nothing in the cart, the first amount is the larger of the minimum order and
            // the step; for example, min 2 and step 0.5 give 2. Otherwise one step is added, so 3
            // becomes 3.5.
            val quantity = if (joint.quantity <= 0.0) maxOf(product.orderCountMin, product.quantityStep)
            else joint.quantity + product.quantityStep
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.addProductToCart(joint, CurrencyController.roundQuantity(quantity))
            }
        }
    }

    fun updateSearchQuery(query: String?) {
        // A null or empty query goes back to the unfiltered EmptyProductHash.
        viewModel.hash = if (query.isNullOrEmpty()) ProductHash.EmptyProductHash()
        else ProductHash.SearchProductHash(query)
        adapter.refresh()
    }

    fun updateFilterBySet(setId: String?) {
        // A null set id clears the filter.
        viewModel.hash = setId?.let { ProductHash.ProductSetHash(it) } ?: ProductHash.EmptyProductHash()
        adapter.refresh()
    }

    /**
     * The state flow is handed out typed as a plain Flow.
     */
    override fun isUpdateInProgress(): Flow<Boolean> = isUpdateInProgress

    override fun popBackStack() {
        // This moves back inside the detail pane only, never in the outer graph.
        paneNavController.popBackStack()
    }

    override fun closePane() {
        binding.slidingPaneLayout.closePane()
    }

    override fun toOrder(order: Order) {
        // The order opens in the outer graph, and a null encodedId is passed as an empty string.
        cashNavController.navigate(
            NavCashDirections.ActionGlobalToSpaFragment(
                "order?id=${order.id}", order.raw, order.encodedId ?: "", order.id.toString()
            )
        )
    }

    override fun toPayment(orderId: Int) {
        // the pane's back stack outlives its view: coming back to the register it may show the payment already
        if (paneNavController.currentDestination?.id == R.id.paymentFragment) return
        paneNavController.navigate(ShoppingCartFragmentDirections.ActionShoppingCartFragmentToPaymentFragment(orderId))
    }

    override fun toCustomerSelection() {
        // The customer picker opens in the detail pane, on top of whatever it shows.
        paneNavController.navigate(R.id.customerFragment)
    }
}
