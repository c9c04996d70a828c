/*
 * Opens the reports tab of a signed-in ShopScriptActivity and checks its pager and tab titles,
 * that the first page loads the profit report into a web view, and that the toolbar's navigation
 * button starts opening the drawer. Each check polls with AppStart.await because fragments, the
 * page load and the drawer all finish later.
 */
package com.ixlavan.shopscript.sales

import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.spa.SpaFragment
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The root's reports tab on the stand-ins: three report pages, and its toolbar opens the drawer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class SalesFragmentTest : AppTest() {
    @Test
    fun theReportsTabShowsThreeReportPagesAndItsToolbarOpensTheDrawer() {
        val main = AppStart.signedInMain().get()
        // the stand-in's rights show the reports tab; picking it shows the sales screen
        val sales = AppStart.tab<SalesFragment>(main, R.id.nav_reports)
        AppStart.await { sales.view != null }
        val view = sales.requireView()

        val adapter = view.findViewById<ViewPager2>(R.id.tabs_pager).adapter as SalesTabAdapter
        // createFragment makes new fragments that are never attached; they are built here only to
        // read each page's path argument.
        assertEquals(listOf("sales/profit", "sales/buyers", "sales/bestsellers"),
            (0 until adapter.itemCount).map { adapter.createFragment(it).arguments!!.getString("path") })
        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Profit", "Customers", "Best sellers"), (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() })

        // the first tab's page is the profit report
        AppStart.await { sales.childFragmentManager.fragments.any { it is SpaFragment && it.view != null } }
        val profit = sales.childFragmentManager.fragments.first { it is SpaFragment } as SpaFragment
        val web = shadowOf(profit.requireView().findViewById<WebView>(R.id.webview))
        // The page is loaded asynchronously, so the shadow's last load is polled for before its
        // base URL is read.
        AppStart.await { web.lastLoadDataWithBaseURL != null }
        assertTrue(web.lastLoadDataWithBaseURL.baseUrl.endsWith("/assets/spa/index.html#/sales/profit"))

        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
        // the drawer slides open by frames, which Robolectric does not draw: its start is seen
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        var opening = false
        // Seeing STATE_SETTLING is enough, since the open animation runs by frames and may never
        // reach the open state here.
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                if (newState == DrawerLayout.STATE_SETTLING) opening = true
            }
        })
        AppStart.tapNavigation(toolbar)
        // Either the opening start or an already open drawer counts as success.
        AppStart.await { opening || drawer.isDrawerOpen(GravityCompat.START) }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
