package com.ixlavan.shopscript.installer

import android.app.Activity
import android.content.ContextWrapper
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.onboarding.OnboardingFragment
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import stubs.shop.ShopServer
import org.robolectric.shadows.ShadowDialog
import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoinScope
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A new shop of the account (the stand-ins' second installation) through the installer and onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
// the refused install runs first: the shop is still new after it, and installed after the other
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class InstallerTest : AppTest() {
    /** Awaits [condition] while the main thread's clock runs, so the screens' delays pass. */
    private fun awaitRunning(condition: () -> Boolean) =
        AppStart.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    private fun ShopScriptActivity.shown() = navController.currentDestination?.id
    private fun ShopScriptActivity.screenFragment() =
        supportFragmentManager.findFragmentById(R.id.nav_root)?.childFragmentManager?.primaryNavigationFragment

    /** The view of the screen that shows, once it is a [T]: its fragment follows the destination. */
    private inline fun <reified T : Fragment> ShopScriptActivity.screen(): View {
        AppStart.await { (screenFragment() as? T)?.view != null }
        return screenFragment()!!.requireView()
    }

    /** From the signed-in start to the new shop's onboarding form, once it shows the shop's currency. */
    private fun onboardingForm(main: ShopScriptActivity): View {
        val list = main.findViewById<RecyclerView>(R.id.installationList)
        AppStart.await { list.childCount == 2 }
        (0 until 2).map(list::getChildAt)
            .first { it.findViewById<TextView>(R.id.hostView).text.toString() == "Yarn shop" }.performClick()
        AppStart.await { main.shown() == R.id.destination_wa_transparent_loading }

        main.screen<InstallerFragment>().findViewById<View>(R.id.button).performClick()
        awaitRunning { main.shown() == R.id.fragmentOnBoarding }

        // the form: the shop's currency, the country of the locale, and demo data
        val form = main.screen<OnboardingFragment>()
        AppStart.await { form.findViewById<TextView>(R.id.currencySpinner).text.toString() == "Russian ruble" }
        return form
    }

    @Test
    fun theNotInstalledInstallationLeadsThroughTheInstallerAndOnboardingToTheRoot() {
        val main = AppStart.signedInMain().get()
        val form = onboardingForm(main)
        form.findViewById<View>(R.id.rbClothes).performClick()
        form.findViewById<View>(R.id.begin).performClick()
        awaitRunning { form.findViewById<View>(R.id.toStore).visibility == View.VISIBLE }
        form.findViewById<View>(R.id.toStore).performClick()

        // the shop's settings now say its onboarding is passed, and the routing keeps the root
        val settings = main.getKoinScope().get<SettingsController>().getSettings(false)
        val passed = main.lifecycleScope.async(Dispatchers.Main) {
            settings.first { (it as? AppSettings)?.settings?.onboardingPassed == true }
        }
        AppStart.await { passed.isCompleted }
        assertEquals(R.id.global_root, main.shown())
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun aRefusedInstallShowsItsErrorOnTheScreenThatIsShownWhenTheAnswerComes() {
        val main = AppStart.signedInMain()
        val form = onboardingForm(main.get())
        val data = ShopServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(AppStart.newShop) as JsonObject
        val currencies = data.getAsJsonObject("settings").getAsJsonArray("currencies").map { it.asJsonObject }
        val codes = currencies.map { it.get("code").asString }
        // the shop answers once the screen is recreated, and no longer has the form's currency
        synchronized(AppStart.newShop) {
            form.findViewById<View>(R.id.begin).performClick()
            currencies.forEach { it.addProperty("code", "XXX") }
            main.recreate()
        }
        try {
            awaitRunning { ShadowDialog.getLatestDialog()?.isShowing == true }
        } finally {
            // the shop as it was: new, with its currencies and without its shop app
            currencies.zip(codes).forEach { (currency, code) -> currency.addProperty("code", code) }
            data.getAsJsonArray("apps").remove(JsonPrimitive("shop"))
        }
        val context = generateSequence(ShadowDialog.getLatestDialog().context) { (it as? ContextWrapper)?.baseContext }
        assertSame(main.get(), context.first { it is Activity })
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
