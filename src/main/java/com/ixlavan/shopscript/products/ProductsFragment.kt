/*
 * Shows a paged, searchable product list in the left pane of a SlidingPaneLayout, with a nested
 * navigation host in the right pane for product and new-product screens. Every list load goes
 * through updateList, which cancels the previous collection and feeds the view model's pager flow
 * into the adapter. The adapter's load states then drive the list, empty and forbidden views, the
 * refresh spinner and the scroll-to-top trigger. From onCreate to onDestroy the fragment registers
 * itself in Koin as the SpaFragment-scoped list invalidator, so other screens can reload the list.
 * Phone and tablet layouts differ in who owns the FAB and how search opens, and deletion runs
 * through a confirm dialog, a rights check and the view model.
 */
package com.ixlavan.shopscript.products

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.search.SearchBar
import com.google.android.material.snackbar.Snackbar
import com.ixlavan.api.IxlavanException
import com.ixlavan.shop.Product
import com.ixlavan.shop.Rights
import com.ixlavan.shopscript.common.recordNonFatalException
import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.products.databinding.FragProductsBinding
import com.ixlavan.shopscript.products.databinding.ItemProductBinding
import com.ixlavan.shopscript.spa.ListInvalidator
import com.ixlavan.shopscript.spa.SpaFragment
import com.ixlavan.shopscript.view.common.BaseFragment
import com.ixlavan.shopscript.view.common.NavBarHost
import com.ixlavan.shopscript.view.common.ProductsNavigator
import com.ixlavan.shopscript.view.common.ThreeStepsTrigger
import com.ixlavan.shopscript.view.common.addViewOnDestinationChangedListener
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.shopscript.view.common.setTint
import com.ixlavan.shopscript.view.common.viewBinding
import com.ixlavan.x.common.setIxlavanBrandColors
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

/**
 * Interface methods and the FAB listener use productsRightNavController, which is only set in
 * onViewCreated, so none of them may run before the view exists.
 */
class ProductsFragment : BaseFragment(R.layout.frag_products), ListInvalidator, ProductsNavigator {
    private val binding by viewBinding(FragProductsBinding::bind)
    private val viewModel by viewModels<ProductsViewModel>()
    private val navigator by inject<Navigator>()
    /**
     * One shared instance, so the same reference handed to the host FAB on tablets can be removed
     * again in onDestroyView. It opens the new-product screen unless the right pane is on
     * currentProductFragment.
     */
    private val newProductClickListener: (View) -> Unit = { _ ->
        if (productsRightNavController.currentDestination?.id != R.id.currentProductFragment) {
            productsRightNavController.navigate(NavProductsRightDirections.actionGlobalProdNewFragment())
        }
    }
    /**
     * Grandparent fragment when it implements NavBarHost; when it is null, every nav bar and
     * host-FAB call is skipped and tablet mode reads as false.
     */
    private var navBarHost: NavBarHost? = null
    /**
     * Armed by setting state to 2, either from a non-null query in updateList or from
     * invalidateList(true); the load-state collector advances it.
     */
    private val scrollToStartAfterUpdateTrigger = ThreeStepsTrigger()
    private val settingsController: SettingsController by KoinJavaComponent.inject(SettingsController::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Override is allowed, so each new fragment instance replaces the invalidator definition
        // registered by an earlier one.
        getKoin().loadModules(listOf(invalidatorModule), true)
        // Registered on the activity's fragment manager with this fragment as lifecycle owner; the
        // message falls back to an empty string when the bundle has none.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "request_password_success", this) { _, bundle ->
            val message = bundle.getString("bundle_password_success").orEmpty()
            val snackbar = Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT)
            snackbar.anchorView = binding.fab
            snackbar.show()
        }
        // Resolved in onCreate so that onViewCreated can already ask the host about tablet mode.
        navBarHost = parentFragment?.parentFragment as? NavBarHost
    }

    override fun onDestroy() {
        // Unloaded before super so the scoped definition does not keep pointing at a destroyed
        // fragment.
        getKoin().unloadModules(listOf(invalidatorModule))
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener given to the host in the tablet branch, so the host does not keep
        // calling into a fragment without a view.
        navBarHost?.removeFabOnClickListener(newProductClickListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view can already be gone when state is saved, and binding needs it. When both panes
        // show side by side, the open state is synced to the right destination so a single-pane
        // restore shows the detail pane unless it is empty.
        if (view != null) {
            if (!binding.slidingPaneLayout.isSlideable) {
                val isEmptyDestination = productsRightNavController.currentDestination?.id == R.id.emptyProductFragment
                if (!isEmptyDestination) {
                    binding.slidingPaneLayout.openPane()
                } else {
                    binding.slidingPaneLayout.closePane()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar margins follow the system bars; the insets are returned unconsumed so other
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
            val insetSystemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insetSystemBars.top
                leftMargin = insetSystemBars.left
                rightMargin = insetSystemBars.right
            }
            insets
        }
        val isTabletMode = navBarHost?.isTabletMode() ?: false
        if (isTabletMode) {
            // Tablet only: the list's refresh layout gets the top system-bar inset as padding.
            ViewCompat.setOnApplyWindowInsetsListener(binding.swipeRefresh) { v, insets ->
                val insetSystemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(0, insetSystemBars.top, 0, 0)
                insets
            }
        }
        // Locked, so panes change only through openPane and closePane calls.
        binding.slidingPaneLayout.lockMode = SlidingPaneLayout.LOCK_MODE_LOCKED

        // One-shot check after the first layout. In single-pane mode the nav bar is hidden when
        // the right pane shows anything but the empty screen. The listener removes itself after
        // one call.
        binding.slidingPaneLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.slidingPaneLayout.isSlideable) {
                    val emptyDestinationVisible = productsRightNavController.currentDestination?.id == R.id.emptyProductFragment
                    if (!emptyDestinationVisible) {
                        navBarHost?.setNavBarVisibility(false)
                    } else {
                        navBarHost?.setNavBarVisibility(true)
                    }
                }
                binding.slidingPaneLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })
        // The child must be a NavHostFragment; the unchecked cast throws otherwise.
        val productsRightNavHostFragment = childFragmentManager.findFragmentById(R.id.products_right_nav_host) as NavHostFragment
        productsRightNavController = productsRightNavHostFragment.navController as NavHostController
        // The pane's host is not the primary one: system back goes back in it, else leaves the tab.
        val back = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            productsRightNavController.popBackStack()
        }
        // Each destination change re-evaluates back handling. For example, going from the empty
        // screen to a product leaves a previous entry, so back pops it; back at the root entry the
        // callback is disabled again.
        addViewOnDestinationChangedListener(productsRightNavController) { _, destination, _ ->
            back.isEnabled = productsRightNavController.previousBackStackEntry != null
            // One pane at a time: the right one shows whatever is not the empty screen.
            if (destination.id == R.id.emptyProductFragment) binding.slidingPaneLayout.closePane()
            else binding.slidingPaneLayout.openPane()
            // On tablets every right-pane navigation reloads the full list, and the non-null empty
            // query also arms the scroll-to-top.
            if (navBarHost?.isTabletMode() == true) {
                updateList("")
            }
        }

        val rootView = binding.rootView
        // Fails the same way a generated binding does when the appbar view is missing.
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.appbar)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.appbar)))
        // Nullable because the tablet branch asserts it below, while the phone branch never uses
        // it.
        val searchBar: SearchBar? = ViewBindings.findChildViewById<SearchBar>(rootView, R.id.search_bar)
        val menu = toolbar.menu
        requireActivity().menuInflater.inflate(R.menu.menu_product_list, menu)
        // The search item's action view must be the AppCompat SearchView, or this cast throws.
        val searchView = menu.findItem(R.id.search).actionView as androidx.appcompat.widget.SearchView

        // Lets the expanded search field take the full toolbar width.
        searchView.maxWidth = Integer.MAX_VALUE

        searchView.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            // Typing does not query. Only clearing the text after a non-empty search reloads, so
            // with lastQuery "shoe" and the field cleared, the list reloads with an empty query.
            // Returning false keeps default handling.
            override fun onQueryTextChange(newText: String?): Boolean {
                val lastQuery = viewModel.lastQuery
                if (!lastQuery.isNullOrEmpty() && newText.isNullOrEmpty()) {
                    updateList(newText)
                }
                return false
            }

            // A null query is left to default handling; any other query reloads the list and
            // consumes the event.
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query == null) return false
                updateList(query)
                return true
            }
        })
        // Closing resets to the full list; returning false lets the SearchView run its default
        // close behaviour.
        searchView.setOnCloseListener {
            updateList("")
            false
        }
        searchView.setTint(ContextCompat.getColor(requireContext(), R.color.wa_toolbar_icon_color))

        if (!isTabletMode) {
            // Phone only: the toolbar navigation icon returns from the detail pane to the list.
            toolbar.setNavigationOnClickListener { binding.slidingPaneLayout.closePane() }

            // Runs again each time the fragment reaches STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                setInstallationIcon(toolbar)
            }
            binding.fab.setOnClickListener(newProductClickListener)
        } else {
            // The tablet layout must contain the search bar; this throws otherwise and smart-casts
            // it to non-null for the listeners below.
            searchBar!!
            val searchItem = toolbar.menu.findItem(R.id.search)
            // The toolbar and the search bar swap places: tapping the bar expands the toolbar's
            // search item and hides the bar, and collapsing hides the toolbar and shows the bar
            // again.
            searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    toolbar.isVisible = false
                    searchBar.isVisible = true
                    return true
                }

            })
            searchBar.setOnClickListener { clickedView ->
                searchItem.expandActionView()
                toolbar.isVisible = true
                clickedView.isVisible = false
            }
            // Invisible rather than gone, so it keeps its layout space while the host's FAB takes
            // the listener.
            binding.fab.isInvisible = true
            navBarHost?.setFabOnClickListener(newProductClickListener)
        }

        setIxlavanBrandColors(binding.swipeRefresh)
        // Pull-to-refresh reloads the current paging source through the adapter.
        binding.swipeRefresh.setOnRefreshListener {
            adapter.refresh()
        }
        // The adapter receives this fragment as its navigator plus the delete callback; the
        // adapter getter below casts back to this type.
        binding.productList.adapter = ProductsAdapter(this, ::onDeleteListener)
        binding.productList.setHasFixedSize(true)
        binding.productList.layoutManager = LinearLayoutManager(requireContext())
        binding.productList.addItemDecoration(DividerItemDecoration(binding.productList.context, DividerItemDecoration.VERTICAL))

        // collectLatest drops handling of an older load state as soon as a newer one arrives.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Empty means the source refresh finished without error, appending reached its end and
            // the adapter holds no items; an errored refresh is never counted as empty.
            adapter.loadStateFlow.collectLatest { loadStates ->
                val isEmpty = loadStates.source.refresh is LoadState.NotLoading
                        && loadStates.append.endOfPaginationReached
                        && adapter.itemCount < 1
                val errorRefreshStatus = (loadStates.source.refresh as? LoadState.Error)
                val refreshException = errorRefreshStatus?.error as? IxlavanException
                val responseCode = refreshException?.responseStatusCode
                val rootCause = refreshException?.cause as? IxlavanException
                val rootResponseCode = rootCause?.responseStatusCode
                // Any status from 400 through 404 counts as unavailable, on the exception itself
                // or on a IxlavanException cause. For example, a 403 wrapped inside another
                // IxlavanException still shows the forbidden view.
                val isProductsResourceUnavailable = (responseCode in 400..404) || (rootResponseCode in 400..404)

                with(binding) {
                    productList.isVisible = !isEmpty && !isProductsResourceUnavailable
                    emptyView.isVisible = isEmpty
                    forbiddenView.isVisible = isProductsResourceUnavailable
                    // Also hidden whenever the host supplies its own FAB, as in tablet mode.
                    fab.isInvisible = isProductsResourceUnavailable || navBarHost?.fab != null
                    // Unlike the source state above, this is the combined refresh state, and it
                    // drives both the spinner and the FAB.
                    val isLoading = loadStates.refresh is LoadState.Loading
                    fab.isEnabled = !isLoading
                    swipeRefresh.isRefreshing = isLoading
                    // After arming to 2, the first Loading state drops it to 1, and a later
                    // NotLoading passes the scroll to the top to finish.
                    scrollToStartAfterUpdateTrigger.apply {
                        if (isLoading) {
                            if (state == 2) {
                                state--
                            }
                        } else if (loadStates.refresh is LoadState.NotLoading) {
                            finish {
                                productList.scrollToPosition(0)
                            }
                        }
                    }
                }
            }

        }

        // The initial load uses a null query, so it does not arm the scroll; the view model
        // receives an empty string.
        updateList(null)
    }

    private var listJob: Job? = null
    private fun updateList(query: String?) {
        // Cancelling the previous job keeps an older query's pager from submitting data after the
        // new one starts.
        listJob?.cancel()
        listJob = repeatOnLifecycle(Lifecycle.State.STARTED) {
            if (query != null) {
                // Scroll to the top once the new query has been loaded
                scrollToStartAfterUpdateTrigger.state = 2
            }
            // When the view model returns no flow, nothing is collected and the adapter keeps its
            // current data.
            viewModel.getPagerFlow(query.orEmpty())?.collectLatest(adapter::submitData)
        }
    }

    override fun popBackStack() {
        productsRightNavController.popBackStack()
    }

    /**
     * A confirmation appears only for an unanimated open while a product is already shown. For
     * example, useAnimation false on currentProductFragment shows the dialog and navigates on
     * confirm; anything else navigates at once.
     */
    override fun fromProductListToProduct(product: Product, useAnimation: Boolean) {
        val isSlideOpen = !useAnimation &&
                productsRightNavController.currentDestination?.id == R.id.currentProductFragment
        val forceNavigate = isSlideOpen
        val navigateAndCloseDrawer = {
            navigateToProduct(product, useAnimation)
        }

        if (forceNavigate) {
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setMessage(R.string.orders_confirm_leave_text)
            builder.setPositiveButton(R.string.button_delete) { dialog, _ ->
                dialog.dismiss()
                navigateAndCloseDrawer()
            }
            builder.setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            builder.show()
        } else {
            navigateAndCloseDrawer()
        }
    }

    /**
     * The reload itself arrives through the running pager collection after the view model
     * invalidates.
     */
    override fun invalidateList(scrollToStart: Boolean) {
        if (scrollToStart) {
            scrollToStartAfterUpdateTrigger.state = 2
        }
        viewModel.invalidateList()
    }

    /**
     * Valid only while the view exists, because it reads the RecyclerView's adapter through the
     * binding.
     */
    private val adapter: ProductsAdapter get() = binding.productList.adapter as ProductsAdapter

    /**
     * Assigned in onViewCreated; earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var productsRightNavController: NavHostController

    /**
     * The module captures this instance and exposes it as ListInvalidator inside the SpaFragment
     * scope under the products_invalidator qualifier.
     */
    private val invalidatorModule = module {
        scope<SpaFragment> {
            scoped<ListInvalidator>(qualifier = named("products_invalidator")) { this@ProductsFragment }
        }
    }

    /**
     * Suspends until the rights flow emits once. A missing products level counts as 1 and is
     * allowed, while 0 is denied.
     */
    private suspend fun checkProductRights(rightsFlow: Flow<Rights>): Boolean {
        val rights = rightsFlow.first()
        val rightLevelForProducts = rights.products ?: 1L
        return rightLevelForProducts > 0
    }

    private fun navigateToProduct(product: Product, useAnimation: Boolean) {
        // For id 42 the route becomes "product?id=42", and the id is also passed on as the string
        // "42".
        productsRightNavController.navigate(
            NavProductsRightDirections.actionGlobalProdToSpaFragment(
                "product?id=${product.id}",
                product.raw,
                product.name,
                product.id.toString(),
                useAnimation
            )
        )
    }

    /**
     * The binding parameter is the row's binding and shadows the fragment's, hence the qualified
     * this references. The row's swipe layout is closed on every outcome, including cancel.
     */
    private fun onDeleteListener(view: View, id: Int, binding: ItemProductBinding) {
        // The rights flow is fetched when the dialog opens but is read only after the user
        // confirms.
        val rightsFlow = settingsController.getRights()

        val builder = MaterialAlertDialogBuilder(view.context)
        builder.setTitle(R.string.dialog_delete_page_title)
        builder.setMessage(R.string.dialog_delete_product_message)
        builder.setPositiveButton(R.string.button_delete) { dialog, _ ->
            dialog.dismiss()
            // Tied to the view lifecycle, so the rights check and the delete stop if the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                val hasProductsRights = checkProductRights(rightsFlow)
                if (!hasProductsRights) {
                    binding.swipeLayout.close(true, true)
                    // Stays up until dismissed; the OK action only dismisses it.
                    val snackbar = Snackbar.make(this@ProductsFragment.binding.rootView, getString(R.string.products_forbidden_text), Snackbar.LENGTH_INDEFINITE)
                    snackbar.setAction(android.R.string.ok) {}
                    snackbar.anchorView = this@ProductsFragment.binding.space
                    snackbar.show()
                } else {
                    onDeleteProduct(id)
                    binding.swipeLayout.close(true, true)
                }
            }
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
            binding.swipeLayout.close(true, true)
        }
        builder.show()
    }

    /**
     * Success requires both a successful result and a success value of "true". A successful result
     * with any other value shows nothing, because isFailure is then false. A failure with status
     * 403 shows the forbidden text; any other failure shows the common error. Each failure is
     * recorded as non-fatal under "installation" and logged. An exception thrown by the call
     * itself is logged only, with no snackbar.
     */
    private suspend fun onDeleteProduct(id: Int) {
        try {
            val productDeletedResponse = viewModel.deleteProduct(id)
            if (productDeletedResponse.isSuccess && productDeletedResponse.getSuccess() == "true") {
                val snackbar = Snackbar.make(this@ProductsFragment.binding.swipeRefresh, R.string.products_deleted_message, Snackbar.LENGTH_LONG)
                snackbar.anchorView = this@ProductsFragment.binding.space
                snackbar.show()
            } else {
                if (productDeletedResponse.isFailure) {
                    val error = productDeletedResponse.getFailureCause()
                    when (error) {
                        is IxlavanException -> {
                            when (error.responseStatusCode) {
                                (403) -> {
                                    val message = getString(R.string.products_forbidden_text)
                                    recordNonFatalException(message, error, "installation", null)
                                    val snackbar = Snackbar.make(this@ProductsFragment.binding.swipeRefresh, message, Snackbar.LENGTH_LONG)
                                    snackbar.anchorView = this@ProductsFragment.binding.space
                                    snackbar.show()
                                }
                                else -> {
                                    val message = getString(R.string.products_common_error)
                                    recordNonFatalException(message, error, "installation", null)
                                    val snackbar = Snackbar.make(this@ProductsFragment.binding.swipeRefresh, message, Snackbar.LENGTH_LONG)
                                    snackbar.anchorView = this@ProductsFragment.binding.space
                                    snackbar.show()
                                }
                            }
                        }
                        else -> {
                            val message = getString(R.string.products_common_error)
                            recordNonFatalException(message, error, "installation", null)
                            val snackbar = Snackbar.make(this@ProductsFragment.binding.swipeRefresh, message, Snackbar.LENGTH_LONG)
                            snackbar.anchorView = this@ProductsFragment.binding.space
                            snackbar.show()
                        }
                    }
                    Log.w(TAG, "Failed to delete product", productDeletedResponse.getFailureCause())
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to delete product", e)
        }
    }

    companion object {
        /**
         * Log tag for delete failures.
         */
        const val TAG = "PROD"
    }
}
