package com.ixlavan.shopscript.start

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlavan.shopscript.R
import com.ixlavan.shop.Settings
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.WatchSettingsCollector
import com.ixlavan.shopscript.controller.AccessDenied
import com.ixlavan.shopscript.controller.AppNotInstalled
import com.ixlavan.shopscript.controller.AppSettings
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import com.ixlavan.shopscript.auth.WelcomeFragment
import com.ixlavan.shopscript.intro.IntroFragment
import com.ixlavan.shopscript.root.ShopScriptRoot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's start through its own application, signed out and signed in, on the stand-ins, and the
 * routing of the main screen by the shop's settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class StartTest : AppTest() {
    // the application started Koin; the next test's application starts it again
    @Test
    fun signedOutTheMainActivityHandsOverToTheIntroAndItsSignIn() {
        // AppStart.intro waits for the main activity to finish, destroys it and builds the intro
        // from the intent the main activity started, so the intro shows only if the signed-out
        // main activity handed over.
        val intro = AppStart.intro()
        assertTrue(intro.supportFragmentManager.fragments.any { it is IntroFragment && it.isVisible })
        intro.findViewById<View>(R.id.next).performClick()
        // The slide change is animated and posted, so the welcome fragment's visibility is polled
        // rather than checked right after the click.
        AppStart.await { intro.supportFragmentManager.fragments.any { it is WelcomeFragment && it.isVisible } }
        assertEquals(View.VISIBLE, intro.findViewById<View>(R.id.phoneInput).visibility)

        // the code screen offers to send the code again once its countdown has run out
        intro.findViewById<EditText>(R.id.phoneInput).setText("+79001234567")
        intro.findViewById<View>(R.id.button7).performClick()
        AppStart.await { intro.findViewById<View?>(R.id.button2) != null }
        // INVISIBLE rather than GONE: the button keeps its place in the layout while the countdown
        // runs.
        assertEquals(View.INVISIBLE, intro.findViewById<View>(R.id.button2).visibility)
        // The main looper runs on a paused clock, so this moves it on 61 seconds at once and runs
        // every countdown tick due in that span without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(View.VISIBLE, intro.findViewById<View>(R.id.button2).visibility)
        // AppStart's default handler collects exceptions from any thread, so an empty list means
        // neither the countdown nor the sign-in crashed in the background.
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun signedInTheDrawerListsTheAccountsInstallationsAndTheFirstOnesRootShows() {
        // Signs in by phone through the intro and returns once the new main activity's destination
        // is the global root.
        val main = AppStart.signedInMain().get()

        val list = main.findViewById<RecyclerView>(R.id.installationList)
        AppStart.await { list.childCount == 2 }
        assertEquals("Tea shop", list.getChildAt(0).findViewById<TextView>(R.id.hostView).text.toString())

        // The root is the primary navigation fragment of the nav_root host, and the tabs live in
        // its own child host, so the lookup goes down two fragment managers.
        val root = main.supportFragmentManager.findFragmentById(R.id.nav_root)!!
            .childFragmentManager.primaryNavigationFragment as ShopScriptRoot
        val tabs = root.childFragmentManager.findFragmentById(R.id.navTabs) as NavHostFragment
        // The shop tab is the destination that the tabs open on for the first installation.
        assertEquals(R.id.nav_shop, tabs.navController.currentDestination?.id)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun theShopsSettingsRouteTheMainScreen() = runBlocking {
        val main = AppStart.signedInMain().get()
        val route = WatchSettingsCollector(main)
        // Builds the settings with only the version and onboardingPassed set: the rest is empty,
        // null or the current time, so the routing below depends on these two values alone.
        fun shop(version: String, onboardingPassed: Boolean?) =
            AppSettings(Settings(Settings.Version(version), Calendar.getInstance(), emptyList(), null, onboardingPassed, null))
        fun shown() = main.navController.currentDestination?.id
        // Bundle.getInt gives 0 for a missing key, so a wrong screen without the argument fails
        // the assertion instead of throwing.
        fun argument(key: String) = main.navController.currentBackStackEntry?.arguments?.getInt(key)

        // An old version such as 7.4.1 routes to the error screen with the text that the app can't
        // be used for this installation.
        route.emit(shop("7.4.1", true))
        assertEquals(R.id.errorFragment, shown())
        assertEquals(R.string.mobile_application_cant_be_used_for_your_installation_shop, argument("error_text_res"))
        // Access denied also shows an error, now with the lock icon in its arguments.
        route.emit(AccessDenied)
        assertEquals(R.drawable.ic_lock, argument("icon_res"))
        // A shop without its app installed routes to the transparent loading destination.
        route.emit(AppNotInstalled)
        assertEquals(R.id.destination_wa_transparent_loading, shown())
        // A current version with onboardingPassed false shows the onboarding.
        route.emit(shop("11.0", false))
        assertEquals(R.id.fragmentOnBoarding, shown())
        // onboardingPassed null routes to the root, like a passed onboarding, and not to the
        // onboarding as false does.
        route.emit(shop("11.0", null))
        assertEquals(R.id.global_root, shown())
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
