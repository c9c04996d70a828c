/*
 * Starts the app signed in, opens "Add a shop" from the drawer, fills in a new cloud shop's
 * company name and submits it. The test then waits until the InstallationsController from Koin
 * reports that shop as current and the main navigation is at its root. It fails if any exception
 * reached AppStart.uncaught.
 */
package com.ixlavan.shopscript.add_wa

import android.view.View
import android.widget.EditText
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import com.ixlavan.x.installations.InstallationsController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The drawer's "Add a shop" from the signed-in start, on the account stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class AddIxlavanTest : AppTest() {
    @Test
    fun aCreatedCloudShopBecomesTheCurrentOneAndItsRootShows() {
        val main = AppStart.signedInMain().get()
        main.findViewById<View>(R.id.buttonAddIxlavan).performClick()
        // The screen sits inside nav_root as its primary navigation fragment. It is looked up
        // again on every call because it appears only after the drawer click is handled.
        fun screen() = main.supportFragmentManager.findFragmentById(R.id.nav_root)!!
            .childFragmentManager.primaryNavigationFragment as? AddIxlavanFragment
        AppStart.await { screen()?.view != null }
        val screen = screen()!!.requireView()
        // The new-store button shows the company name form, which button2 then submits.
        screen.findViewById<View>(R.id.button_new_store).performClick()
        screen.findViewById<EditText>(R.id.companyName).setText("Yarn and tea")
        screen.findViewById<View>(R.id.button2).performClick()

        val installations = KoinJavaComponent.get<InstallationsController>(InstallationsController::class.java)
        // Both conditions must hold together: the new shop is selected and the app has navigated
        // back to its root.
        AppStart.await {
            installations.currentInstallation.value?.name == "Yarn and tea" && main.navController.currentDestination?.id == R.id.global_root
        }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
