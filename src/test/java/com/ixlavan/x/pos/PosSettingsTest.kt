/*
 * Opens the POS settings screen from the shop tab's toolbar after a phone sign-in, and checks it
 * through its data binding's generated views. It turns two terminals on, fills in the receipt
 * settings and first saves with an invalid contact, which must save nothing. It then saves with a
 * phone, which must return to the root and store both terminals as active along with their
 * settings.
 */
package com.ixlavan.x.pos

import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.material.appbar.MaterialToolbar
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.spa.SpaFragment
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import com.ixlavan.x.pos.databinding.FragPosSettingsBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The POS settings screen, opened from the shop page of the signed-in start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class PosSettingsTest : AppTest() {
    /**
     * Picks the shop tab, waits for its toolbar's menu to offer POS settings and fires that item,
     * then waits both for the destination and for the screen to become the host's primary fragment
     * before returning its binding.
     */
    private fun posSettings(): Pair<ShopScriptActivity, FragPosSettingsBindingImpl> {
        val main = AppStart.signedInMain().get()
        val toolbar = AppStart.tab<SpaFragment>(main, R.id.nav_shop).requireView().findViewById<MaterialToolbar>(R.id.toolbar)
        AppStart.await { toolbar.menu.findItem(R.id.pos_settings) != null }
        toolbar.menu.performIdentifierAction(R.id.pos_settings, 0)
        AppStart.await { main.navController.currentDestination?.id == R.id.fragmentPosSettings }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_root)!!
        AppStart.await { host.childFragmentManager.primaryNavigationFragment is PosSettingsFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        // getBinding returns the binding already attached to the screen's view, so the test reads
        // and drives the same views and view model that the screen uses.
        return main to DataBindingUtil.getBinding(screen.requireView())!!
    }

    @Test
    fun theShopPagesPosSettingsActivateTerminalsAndSaveTheReceiptSettings() {
        val (main, screen) = posSettings()
        val prefs = GlobalContext.get().get<PosPreferences>()
        // The first terminal's switch label, as the screen builds it from its list of terminals.
        assertEquals("T-банк Pay To Phone", screen.mboundView1.text.toString())
        // The receipt fields stay hidden until the terminals that need them are switched on.
        assertEquals(View.GONE, screen.mboundView5.visibility)

        screen.mboundView1.isChecked = true
        screen.mboundView2.isChecked = true
        // The receipt fields show only after the checks reach the view model and the binding
        // updates, so this waits for them.
        AppStart.await { screen.mboundView5.visibility == View.VISIBLE }
        screen.mboundView4.setText("Anna")
        screen.mboundView6.setText("not an address")
        // Picks the tax mode at position 1 of the list; the saved tax mode asserted below is
        // SIMPLIFIED_INCOME, so a change in the list's order changes this test.
        screen.taxSpinner.onItemClickListener!!.onItemClick(null, null, 1, 1)
        // Save with an address that is neither an e-mail nor a phone number.
        screen.mboundView11.performClick()
        // a receipt needs the buyer's e-mail or phone: nothing is saved
        AppStart.await { screen.viewModel!!.emailOrPhoneError.value == main.getString(R.string.pos_email_or_phone_error) }
        // The error is shown on the field as well as held in the view model, in the text the test
        // expects.
        AppStart.await { screen.mboundView5.error?.toString() == "Enter an e-mail or a phone number for the receipts" }
        // A failed save must activate neither terminal, not even the one whose own settings were
        // valid.
        assertFalse(prefs.isActive("TP2P") || prefs.isActive("MODULK"))

        screen.mboundView6.setText("+79001234567")
        // Changing the field revalidates it, and the error clears before the second save.
        AppStart.await { screen.viewModel!!.emailOrPhoneError.value == null }
        screen.mboundView11.performClick()
        // A successful save leaves the screen and navigates back to the global root.
        AppStart.await { main.navController.currentDestination?.id == R.id.global_root }
        assertTrue(prefs.isActive("TP2P") && prefs.isActive("MODULK"))
        val saved = prefs.getSettings("MODULK")!!
        // The MODULK settings keep the cashier, the contact and the tax mode entered above.
        assertEquals(listOf("Anna", "+79001234567", PosTaxationMode.SIMPLIFIED_INCOME),
            listOf(saved.cashierName, saved.emailOrPhone, saved.taxMode))
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
