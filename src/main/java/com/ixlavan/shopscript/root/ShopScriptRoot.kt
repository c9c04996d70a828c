/*
 * Hosts the shop's tabbed screen, where a bottom navigation bar drives a nested NavHostFragment
 * and its items are shown or hidden from the user's rights and the shop's version. Rights are
 * applied first from the "rights" argument, then again for each distinct value the settings
 * controller delivers once the installation module reports loaded. A "tab" argument beginning with
 * "shop" opens the shop tab once per fragment instance. On non-compact widths the bar holds a
 * floating button, which callers wire through the NavBarHost methods and which
 * ShopScriptRootDestinationListener shows only on some destinations.
 */
package com.ixlavan.shopscript.root

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.window.core.layout.WindowWidthSizeClass
import com.google.android.material.navigation.NavigationBarView
import com.ixlavan.shop.Rights
import com.ixlavan.shopscript.common.InstallationModuleState
import com.ixlavan.shopscript.common.NavDrawerController
import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.root.databinding.FragRootBinding
import com.ixlavan.shopscript.view.common.AdaptedActivityViewModel
import com.ixlavan.shopscript.view.common.BaseFragment
import com.ixlavan.shopscript.view.common.NavBarHost
import com.ixlavan.shopscript.view.common.addViewOnDestinationChangedListener
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.shopscript.view.common.viewBinding
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.error.NoBeanDefFoundException

class ShopScriptRoot : BaseFragment(R.layout.frag_root), NavBarHost {

    private val binding: FragRootBinding by viewBinding(FragRootBinding::bind)

    private lateinit var navBar: NavigationBarView

    /**
     * Remembers the listener last set, so removeFabOnClickListener clears the button only when
     * handed that same listener and cannot drop a newer one.
     */
    private var fabClickListener: ((View) -> Unit)? = null

    private val installationModuleState by inject<InstallationModuleState>()

    /**
     * Null when the argument is absent, which skips the initial jump to the shop tab.
     */
    private val tab by lazy { arguments?.getString("tab", null) }

    private val rights by lazy { arguments?.getParcelable<Rights>("rights") }

    private val navigator by inject<Navigator>()

    private val activityViewModel by lazy {
        // A fixed key on the activity's store, so this is the instance shared with anything else
        // asking the activity for that key.
        ViewModelProvider(requireActivity())["AdaptedActivityViewModel", AdaptedActivityViewModel::class.java]
    }

    private var shopWithCheckListShown = false

    /** The activity's drawer, which the tabs' toolbars open. */
    val drawerLocker: NavDrawerController?
        get() = activity as? NavDrawerController

    // cart needs Shop-Script major version 11 or newer
    val isProperSSVersionForCart: StateFlow<Boolean?> = installationModuleState.isLoaded
        .filter { it }
        .flatMapLatest { getKoinScope().get<SettingsController>().getSettings(false) }
        .map {
            // Any other settings type counts as no cart.
            val appSettings = it as? AppSettings
            appSettings != null && appSettings.settings.version.major >= 11
        }
        .stateIn(lifecycleScope, SharingStarted.Eagerly, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navHostFragment = binding.navTabs.getFragment<NavHostFragment>()
        val navController = navHostFragment.navController

        navBar = binding.bottomNav as NavigationBarView

        // The menu item id is used as the destination id, so menu ids must match the nav graph's
        // ids; returning true marks the item selected.
        navBar.setOnItemSelectedListener { item ->
            navController.navigate(item.itemId)
            true
        }

        addViewOnDestinationChangedListener(navController, ShopScriptRootDestinationListener(this))

        // The size class is read once per view creation.
        if (activityViewModel.windowWidthSizeClass.value != WindowWidthSizeClass.COMPACT) { // tablets or foldables
            binding.bottomNav.findViewById<ImageView?>(R.id.searchView)?.let { iconView ->
                iconView.setOnClickListener {
                    // a cloud shop's icon opens its subscription
                    if (installationsController.currentInstallation.value?.cloudExpireDate != null) navigator.open(Fragments.Subscription)
                    else navigator.open(Fragments.Install)
                }

                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    setInstallationIcon(iconView)
                }
            }
        }

        // Argument rights hide tabs at once, before the settings controller delivers its own.
        rights?.let(::implementRights)

        // The flag lives on the fragment instance and its saved state, not the view, so a recreated
        // view does not jump to the shop tab again.
        shopWithCheckListShown = shopWithCheckListShown || savedInstanceState?.getBoolean("shopWithCheckListShown") == true
        if (tab?.startsWith("shop") == true && !shopWithCheckListShown) {
            shopWithCheckListShown = true
            // Example: tab "shop/x" navigates to nav_shop with path "shop/x"; popping the shop
            // graph inclusively leaves no earlier shop screen below it on the back stack.
            navController.navigate(
                R.id.nav_shop,
                Bundle().apply { putString("path", tab) },
                NavOptions.Builder()
                    .setPopUpTo(R.id.nav_shop_graph, true)
                    .build()
            )
        }

        // The cash register tab shows only on a shop whose version has the cart.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A null value, still unknown, hides the tab just like false.
            isProperSSVersionForCart.collect { navBar.menu.findItem(R.id.nav_cash).isVisible = it == true }
        }

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // If the scope has no SettingsController bean, the null is filtered out and no rights
            // arrive; flatMapConcat collects each rights flow before taking the next loaded event.
            installationModuleState.isLoaded
                .filter { it }
                .map { try { getKoinScope().get<SettingsController>() } catch (e: NoBeanDefFoundException) { null } }
                .filterNotNull()
                .flatMapConcat { it.getRights() }
                .distinctUntilChanged()
                .collect { rights ->
                    implementRights(rights)
                }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("shopWithCheckListShown", shopWithCheckListShown)
    }

    /**
     * Example: orders 0 and products null treats products as allowed, hides orders and selects
     * products; setting selectedItemId runs the item listener, so it also navigates.
     */
    fun implementRights(rights: Rights) {
        val ordersRights = rights.orders > 0
        val productsRights = (rights.products ?: 1L) > 0
        navBar.menu.findItem(R.id.nav_orders).isVisible = ordersRights
        navBar.menu.findItem(R.id.nav_products).isVisible = productsRights

        // select another menu item if orders are hidden
        if (!ordersRights) {
            if (productsRights) {
                navBar.selectedItemId = R.id.nav_products
            } else {
                // open Shop fragment then
                navBar.selectedItemId = R.id.nav_shop
            }
        }

        // hide reports menu item if there are no rights for reports
        navBar.menu.findItem(R.id.nav_reports).isVisible = rights.reports > 0
    }

    /**
     * Tablet mode holds exactly when the layout contains the fab view.
     */
    override fun isTabletMode(): Boolean = fab != null

    override val fab: ImageButton?
        get() = binding.bottomNav.findViewById(R.id.fab)

    override fun setFabOnClickListener(listener: (View) -> Unit) {
        // Without a fab, as on compact widths, the listener is neither stored nor set.
        fab?.let {
            fabClickListener = listener
            it.setOnClickListener(listener)
        }
    }

    override fun removeFabOnClickListener(listener: (View) -> Unit) {
        fab?.let {
            if (listener == fabClickListener) {
                fabClickListener = null
                it.setOnClickListener(null)
            }
        }
    }

    override fun setNavBarVisibility(shown: Boolean) {
        // GONE rather than INVISIBLE, so the bar's space is given back to the content.
        navBar.visibility = if (shown) View.VISIBLE else View.GONE
    }
}
