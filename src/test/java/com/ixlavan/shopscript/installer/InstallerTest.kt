package com.ixlavan.shopscript.installer

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoinScope
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A new shop of the account (the stand-ins' second installation) through the installer and onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class InstallerTest : AppTest() {
    /** Awaits [condition] while the main thread's clock runs, so the screens' delays pass. */
    private fun awaitRunning(condition: () -> Boolean) =
        AppStart.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    @Test
    fun theNotInstalledInstallationLeadsThroughTheInstallerAndOnboardingToTheRoot() {
        val main = AppStart.signedInMain().get()
        fun shown() = main.navController.currentDestination?.id
        fun screen(): View = main.supportFragmentManager.findFragmentById(R.id.nav_root)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()

        val list = main.findViewById<RecyclerView>(R.id.installationList)
        AppStart.await { list.childCount == 2 }
        (0 until 2).map(list::getChildAt)
            .first { it.findViewById<TextView>(R.id.hostView).text.toString() == "Yarn shop" }.performClick()
        AppStart.await { shown() == R.id.destination_wa_transparent_loading }

        screen().findViewById<View>(R.id.button).performClick()
        awaitRunning { shown() == R.id.fragmentOnBoarding }

        // the form: the shop's currency, the country of the locale, and demo data
        val form = screen()
        AppStart.await { form.findViewById<TextView>(R.id.currencySpinner).text.toString() == "Russian ruble" }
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
        assertEquals(R.id.global_root, shown())
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
