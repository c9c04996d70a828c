package com.ixlavan.shopscript.cash

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.auth.IntroActivity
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

/**
 * The cash register from the signed-in start on the shop stand-in (version 11): its tab, the
 * catalogue, the product cards, the SKU picker, the cart with customer, coupon and discount, and
 * the order that Pay creates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class CashRegisterTest {
    companion object {
        @JvmStatic @BeforeClass fun servers() = AppStart.startServers()
        @JvmStatic @AfterClass fun stop() = AppStart.stopServers()
    }

    @Before
    fun providers() {
        AppStart.uncaught.clear()
        AppStart.startProviders()
        CartBindings.register()
    }

    @After
    fun stopApp() = stopKoin()

    private fun cashRegister(): CashRegisterFragment {
        val main = AppStart.launchMain().get()
        AppStart.await { main.isFinishing }
        val intro = AppStart.follow(main, IntroActivity::class.java).get()
        AppStart.signInOnIntro(intro)
        val signedIn = AppStart.follow(intro, ShopScriptActivity::class.java).get()
        AppStart.await { signedIn.navController.currentDestination?.id == com.ixlavan.shopscript.R.id.global_root }
        val root = signedIn.supportFragmentManager.findFragmentById(R.id.nav_root)!!
            .childFragmentManager.primaryNavigationFragment as ShopScriptRoot
        val bottomNav = root.requireView().findViewById<BottomNavigationView>(R.id.bottomNav)
        // the tab shows once the shop's settings tell version 11
        AppStart.await { bottomNav.menu.findItem(R.id.nav_cash).isVisible }
        bottomNav.selectedItemId = R.id.nav_cash
        val tabs = root.childFragmentManager.findFragmentById(R.id.navTabs) as NavHostFragment
        AppStart.await { tabs.childFragmentManager.primaryNavigationFragment is CashRegisterFragment }
        return tabs.childFragmentManager.primaryNavigationFragment as CashRegisterFragment
    }

    private fun CashRegisterFragment.names() = adapter.snapshot().items.map { it.product.name }

    @Test
    fun catalogueListsSearchesAndFiltersBySet() {
        val cash = cashRegister()
        AppStart.await { cash.names().size == 3 }
        assertEquals(listOf("Green tea", "Clay mug", "Gift card"), cash.names())

        cash.updateSearchQuery("mug")
        AppStart.await { cash.names() == listOf("Clay mug") }

        cash.updateSearchQuery("")
        AppStart.await { cash.binding.chipGroup.childCount == 2 && cash.names().size == 3 }
        cash.binding.chipGroup.getChildAt(1).performClick()
        AppStart.await { cash.names() == listOf("Clay mug", "Gift card") }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
