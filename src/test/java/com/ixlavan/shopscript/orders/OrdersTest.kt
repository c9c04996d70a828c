package com.ixlavan.shopscript.orders

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.auth.IntroActivity
import com.ixlavan.shopscript.order_list.OrderListFragment
import com.ixlavan.shopscript.order_list.OrdersAdapter
import com.ixlavan.shopscript.root.ShopScriptRoot
import com.ixlavan.shopscript.start.AppStart
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The root's Orders tab from the signed-in start, on the shop stand-in's orders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class OrdersTest {
    companion object {
        @JvmStatic @BeforeClass fun servers() = AppStart.startServers()
        @JvmStatic @AfterClass fun stop() = AppStart.stopServers()
    }

    @Before
    fun providers() {
        AppStart.uncaught.clear()
        AppStart.startProviders()
    }

    @After
    fun stopApp() = stopKoin()

    /** Signs in, picks the Orders tab and waits for the tabbed list. */
    private fun ordersTab(): OrdersAdaptiveFragment {
        val main = AppStart.launchMain().get()
        AppStart.await { main.isFinishing }
        val intro = AppStart.follow(main, IntroActivity::class.java).get()
        AppStart.signInOnIntro(intro)
        val signedIn = AppStart.follow(intro, ShopScriptActivity::class.java).get()
        AppStart.await { signedIn.navController.currentDestination?.id == R.id.global_root }
        val root = signedIn.supportFragmentManager.findFragmentById(R.id.nav_root)!!
            .childFragmentManager.primaryNavigationFragment as ShopScriptRoot
        val bottomNav = root.requireView().findViewById<BottomNavigationView>(R.id.bottomNav)
        AppStart.await { bottomNav.menu.findItem(R.id.nav_orders).isVisible }
        bottomNav.selectedItemId = R.id.nav_orders
        val tabs = root.childFragmentManager.findFragmentById(R.id.navTabs) as NavHostFragment
        AppStart.await { tabs.childFragmentManager.primaryNavigationFragment is OrdersAdaptiveFragment }
        return tabs.childFragmentManager.primaryNavigationFragment as OrdersAdaptiveFragment
    }

    private fun OrdersAdaptiveFragment.pane(id: Int) =
        childFragmentManager.findFragmentById(id) as NavHostFragment

    private fun OrdersAdaptiveFragment.ordersFragment(): OrdersFragment {
        AppStart.await { pane(R.id.orders_left_host).childFragmentManager.primaryNavigationFragment is OrdersFragment }
        return pane(R.id.orders_left_host).childFragmentManager.primaryNavigationFragment as OrdersFragment
    }

    private fun OrdersFragment.list(position: Int): OrderListFragment {
        AppStart.await { requireView().findViewById<ViewPager2>(R.id.tabs_pager).adapter != null }
        requireView().findViewById<ViewPager2>(R.id.tabs_pager).setCurrentItem(position, false)
        AppStart.await { childFragmentManager.findFragmentByTag("f$position")?.view != null }
        return childFragmentManager.findFragmentByTag("f$position") as OrderListFragment
    }

    private fun OrderListFragment.rows(): List<com.ixlavan.shop.Order> = adapter.snapshot().items

    @Test
    fun theOrdersTabShowsPagedOrdersForEachTab() {
        val orders = ordersTab().ordersFragment()
        val all = orders.list(0)
        AppStart.await { all.rows().size == 20 }
        val list = all.requireView().findViewById<RecyclerView>(R.id.order_list)
        list.scrollToPosition(19)
        AppStart.await { all.rows().size == 26 }
        assertEquals(listOf("paid"), orders.list(1).also { l -> AppStart.await { l.rows().isNotEmpty() } }.rows().map { it.stateId }.distinct())
        assertEquals(listOf("new"), orders.list(2).also { l -> AppStart.await { l.rows().isNotEmpty() } }.rows().map { it.stateId }.distinct())
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
