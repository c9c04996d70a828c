/*
 * Drives the Orders tab of a signed-in main activity through its adaptive fragment, which holds a
 * left navigation host for the tabbed list and search and a right host for an order's page. The
 * helpers go from the adaptive fragment to the left pane's OrdersFragment, then to a tab's
 * OrderListFragment in the pager, then to the rows in its paging adapter's snapshot. Each helper
 * waits with AppStart.await before reading a fragment or view, since these appear later than the
 * call that asks for them. Tests that change the shop server's data restore it in a finally block,
 * and every test but one ends by asserting that AppStart.uncaught is empty.
 */
package com.ixlavan.shopscript.orders

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import com.google.android.material.appbar.MaterialToolbar
import com.ixlavan.shopscript.order_list.OrderListViewModel
import com.ixlavan.shopscript.order_list.OrderSearchFragment
import com.ixlavan.shopscript.order_list.SortTypes
import com.ixlavan.shopscript.spa.BuildConfig
import com.ixlavan.shopscript.view.common.LoadStateDecoration
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.order_list.OrderListFragment
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.google.gson.JsonObject
import stubs.shop.ShopServer
import org.koin.java.KoinJavaComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import androidx.navigation.NavController
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The root's Orders tab from the signed-in start, on the shop stand-in's orders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class OrdersTest : AppTest() {
    /** Signs in, picks the Orders tab and waits for the tabbed list. */
    private fun ordersTab(): OrdersAdaptiveFragment = AppStart.tab(AppStart.signedInMain().get(), R.id.nav_orders)

    /**
     * Both hosts are NavHostFragments found by container id in the adaptive fragment's child
     * manager; the cast throws if the container holds anything else.
     */
    private fun OrdersAdaptiveFragment.pane(id: Int) =
        childFragmentManager.findFragmentById(id) as NavHostFragment

    private fun OrdersAdaptiveFragment.ordersFragment(): OrdersFragment {
        // The wait needs an OrdersFragment as the left host's current destination and its view
        // created, so callers never get a fragment without a view.
        AppStart.await { (pane(R.id.orders_left_host).childFragmentManager.primaryNavigationFragment as? OrdersFragment)?.view != null }
        return pane(R.id.orders_left_host).childFragmentManager.primaryNavigationFragment as OrdersFragment
    }

    private fun OrdersFragment.list(position: Int): OrderListFragment {
        // The pager's adapter must be present before setCurrentItem can select the page; false
        // skips the scroll animation.
        AppStart.await { requireView().findViewById<ViewPager2>(R.id.tabs_pager).adapter != null }
        requireView().findViewById<ViewPager2>(R.id.tabs_pager).setCurrentItem(position, false)
        // FragmentStateAdapter tags each page fragment f followed by its item id, which with
        // default ids is the position.
        AppStart.await { childFragmentManager.findFragmentByTag("f$position")?.view != null }
        return childFragmentManager.findFragmentByTag("f$position") as OrderListFragment
    }

    /**
     * snapshot() holds only the items the paging adapter has loaded so far, so sizes grow as
     * further pages arrive.
     */
    private fun OrderListFragment.rows(): List<com.ixlavan.shop.Order> = adapter.snapshot().items

    /** Types [query] into the orders' search field and submits it. */
    private fun OrdersAdaptiveFragment.search(query: String): OrderListFragment {
        // The search item lives in OrdersFragment's top bar; expanding it first provides the
        // SearchView, and submitting with true fires its query listener.
        val item = ordersFragment().requireView().findViewById<MaterialToolbar>(R.id.top_bar).menu.findItem(R.id.menu__search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery(query, true)
        val left = pane(R.id.orders_left_host)
        // The wait needs an OrderSearchFragment whose query argument is this exact text, so an
        // earlier search screen still on top does not satisfy it.
        AppStart.await {
            val shown = left.childFragmentManager.primaryNavigationFragment as? OrderSearchFragment
            shown?.arguments?.getString("query") == query && shown.listFragment?.view != null
        }
        return (left.childFragmentManager.primaryNavigationFragment as OrderSearchFragment).listFragment!!
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    private fun OrderListFragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    /** Taps the first row of the All tab; the right pane's controller, once it shows the order's page. */
    private fun OrdersAdaptiveFragment.tapFirstOrder(all: OrderListFragment = ordersFragment().list(0)): NavController {
        val list = all.requireView().findViewById<RecyclerView>(R.id.order_list)
        AppStart.await { list.childCount > 0 }
        list.getChildAt(0).performClick()
        // The right host's controller is returned only after it reaches orderDetailsFragment, so
        // callers can read that entry's arguments.
        val right = pane(R.id.orders_right_host).navController
        AppStart.await { right.currentDestination?.id == R.id.orderDetailsFragment }
        return right
    }

    @Test
    fun theOrdersTabShowsPagedOrdersForEachTab() {
        val orders = ordersTab().ordersFragment()
        val all = orders.list(0)
        AppStart.await { all.rows().size >= 20 }
        val list = all.requireView().findViewById<RecyclerView>(R.id.order_list)
        val count = list.getItemDecorationAt(0) as LoadStateDecoration
        // Row 19 is the last of the first 20 rows, so scrolling there makes paging load the next
        // page.
        list.scrollToPosition(19)
        // the second page, and the item count shows all of the shop's orders
        AppStart.await { count.count > 20 && count.count == count.totalCount }
        assertEquals(count.count, all.rows().size)
        // Selecting a tab starts its own load, so each tab waits for rows before checking that tab
        // 1 holds only paid and tab 2 only new orders.
        assertEquals(listOf("paid"), orders.list(1).also { l -> AppStart.await { l.rows().isNotEmpty() } }.rows().map { it.stateId }.distinct())
        assertEquals(listOf("new"), orders.list(2).also { l -> AppStart.await { l.rows().isNotEmpty() } }.rows().map { it.stateId }.distinct())
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun aRecreatedScreenKeepsEachTabsQuery() {
        val main = AppStart.signedInMain()
        AppStart.tab<OrdersAdaptiveFragment>(main.get(), R.id.nav_orders).ordersFragment().list(1)
        main.recreate()
        val paid = AppStart.tab<OrdersAdaptiveFragment>(main.get(), R.id.nav_orders).ordersFragment().list(1)
        // The restored list at position 1 must carry the same hash as OrdersTabAdapter.HASHES[1]
        // in the recreated activity.
        assertEquals(OrdersTabAdapter.HASHES[1], paid.query)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun aCourierSeesOneListOfTheOrdersToDeliverWithoutTabs() {
        // the shop's rights for this user: orders as a courier
        val data = ShopServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(AppStart.shop) as JsonObject
        // The change is made before the tab opens so it is read with courier rights; the finally
        // block puts back 2 because the same server data serves the other tests.
        data.getAsJsonObject("rights").addProperty("orders", 1)
        try {
            val orders = ordersTab().ordersFragment()
            val pager = orders.requireView().findViewById<ViewPager2>(R.id.tabs_pager)
            // A courier gets OrdersCourierTabAdapter with a single page and the tab strip hidden,
            // and that one list holds only paid orders.
            AppStart.await { pager.adapter is OrdersCourierTabAdapter }
            assertEquals(1, pager.adapter!!.itemCount)
            assertEquals(View.GONE, orders.requireView().findViewById<View>(R.id.tabs).visibility)
            val list = orders.list(0)
            AppStart.await { list.rows().isNotEmpty() }
            assertEquals(listOf("paid"), list.rows().map { it.stateId }.distinct())
        } finally {
            data.getAsJsonObject("rights").addProperty("orders", 2)
        }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun theSortMenuReloadsTheListInTheChosenOrder() {
        val orders = ordersTab().ordersFragment()
        val all = orders.list(0)
        AppStart.await { all.rows().isNotEmpty() }
        val topBar = orders.requireView().findViewById<MaterialToolbar>(R.id.top_bar)
        // performIdentifierAction runs the item as a tap would; the reload shows once the first
        // row's total reads 3900.0.
        topBar.menu.performIdentifierAction(R.id.sort_total_high_first, 0)
        AppStart.await { all.rows().firstOrNull()?.total == "3900.0" }
        assertEquals(SortTypes.TOTAL_HIGH_FIRST, all.viewModel.lastSort)
        assertTrue(topBar.menu.findItem(R.id.sort_total_high_first).isChecked)
        // the choice is kept in the installation's settings before the next one is made
        val store = KoinJavaComponent.get<DataStore<Preferences>>(DataStore::class.java)
        // The choice is stored as the enum's ordinal under sort_type, so reordering SortTypes
        // would change what stored values mean; runBlocking reads the current preferences on each
        // round of the wait.
        AppStart.await { runBlocking { store.data.first()[intPreferencesKey("sort_type")] } == SortTypes.TOTAL_HIGH_FIRST.ordinal }
        topBar.menu.performIdentifierAction(R.id.sort_created_old_first, 0)
        // Oldest first puts order id 1 at the top.
        AppStart.await { all.rows().firstOrNull()?.id == 1 }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun aTypedQueryShowsTheMatchingOrdersElseTheEmptyOrForbiddenState() {
        val adaptive = ordersTab()
        val found = adaptive.search("Anna")
        AppStart.await { found.rows().isNotEmpty() }
        // All seven matches of Anna belong to the one contact Anna Smirnova.
        assertEquals(listOf("Anna Smirnova"), found.rows().map { it.contact?.name }.distinct())
        assertEquals(7, found.rows().size)

        // The left pane goes back to the list before the next text is searched.
        adaptive.navigateUpLeftPane()
        val none = adaptive.search("Nobody")
        AppStart.await { none.shown(R.id.empty_view) }
        assertFalse(none.shown(R.id.forbidden_view))

        adaptive.navigateUpLeftPane()
        // Text starting with search/ is sent as a hash unchanged; this one ends in the forbidden
        // view with the list hidden.
        val refused = adaptive.search("search/no hash")
        AppStart.await { refused.shown(R.id.forbidden_view) }
        assertFalse(refused.shown(R.id.order_list))
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    fun aRowOpensTheOrdersPageInTheRightPane() {
        val adaptive = ordersTab()
        // a wide screen shows both panes side by side
        assertFalse(adaptive.requireView().findViewById<SlidingPaneLayout>(R.id.sliding_pane_layout).isSlideable)
        val all = adaptive.ordersFragment().list(0)
        val right = adaptive.tapFirstOrder(all)
        // The order's page receives the tapped row's id both as item_id and inside a path of the
        // form order?id= followed by the id.
        assertEquals(all.rows().first().id.toString(), right.currentBackStackEntry?.arguments?.getString("item_id"))
        assertEquals("order?id=${all.rows().first().id}", right.currentBackStackEntry?.arguments?.getString("path"))
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun onAPhoneATappedOrdersPageShowsAndBackReturnsToTheList() {
        val adaptive = ordersTab()
        val main = adaptive.requireActivity()
        val right = adaptive.tapFirstOrder()
        // On a 360dp screen the right pane slides over the list; system Back must close it and
        // reset the right host to start_destination without finishing the activity.
        AppStart.awaitPaneOpen(adaptive)
        main.onBackPressedDispatcher.onBackPressed()
        AppStart.awaitPaneOpen(adaptive, false)
        assertEquals(R.id.start_destination, right.currentDestination?.id)
        assertFalse(main.isFinishing)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aSearchIsLeftByItsBackArrowItsCloseButtonAndSystemBack() {
        val adaptive = ordersTab()
        val main = adaptive.requireActivity()
        val left = adaptive.pane(R.id.orders_left_host).navController
        // Read again on each call, since each search puts a new fragment in the left pane.
        fun searchScreen() = adaptive.pane(R.id.orders_left_host).childFragmentManager.primaryNavigationFragment!!.requireView()
        fun backAtTheList() = AppStart.await { left.currentDestination?.id == R.id.ordersFragment }

        adaptive.search("17")
        val toolbar = searchScreen().findViewById<MaterialToolbar>(R.id.toolbar)
        // Three ways out of a search are checked, each landing back on ordersFragment: the
        // toolbar's navigation arrow, the close button, and system Back.
        AppStart.tapNavigation(toolbar)
        backAtTheList()
        adaptive.search("Anna")
        val item = searchScreen().findViewById<MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.search_menu)
        item.expandActionView()
        val searchView = item.actionView as SearchView
        // The field is emptied without submitting, so the close tap acts on an empty query.
        searchView.setQuery("", false)
        searchView.findViewById<View>(androidx.appcompat.R.id.search_close_btn).performClick()
        backAtTheList()
        adaptive.search("Nobody")
        main.onBackPressedDispatcher.onBackPressed()
        backAtTheList()
        assertFalse(main.isFinishing)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun theFirstOrderButtonOpensTheGuide() {
        val all = ordersTab().ordersFragment().list(0)
        all.requireView().findViewById<View>(R.id.button_getting_first_order).performClick()
        // Robolectric records the started intent instead of launching it, so its action and its
        // data, the build's HOST followed by FIRST_ORDER_GUIDE, can be read back.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(BuildConfig.HOST + OrderListViewModel.FIRST_ORDER_GUIDE, started.dataString)
    }

    @Test
    fun aNewOrderIsAddedAsAnInvoiceAndOpens() {
        val adaptive = ordersTab()
        adaptive.ordersFragment()
        adaptive.newOrder()
        val right = adaptive.pane(R.id.orders_right_host)
        AppStart.await {
            right.navController.currentDestination?.id == R.id.newOrderFragment &&
                right.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.sum) != null
        }
        val form = right.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The create button stays disabled until a sum is typed.
        assertFalse(form.findViewById<View>(R.id.create_order).isEnabled)
        form.findViewById<EditText>(R.id.sum).setText("1500")
        form.findViewById<EditText>(R.id.comment).setText("Gift box")
        assertTrue(form.findViewById<View>(R.id.create_order).isEnabled)
        form.findViewById<View>(R.id.create_order).performClick()
        AppStart.await { right.navController.currentDestination?.id == R.id.orderDetailsFragment }
        // After creation the right pane shows the new order's page, whose item_id the shop server
        // gives as 27.
        assertEquals("27", right.navController.currentBackStackEntry?.arguments?.getString("item_id"))
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
