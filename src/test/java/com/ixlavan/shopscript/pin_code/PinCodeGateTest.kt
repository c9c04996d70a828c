/*
 * Walks the PIN gate of the main activity: a PIN is set from the drawer, then a new launch must
 * show fragmentPinCode and keep it there even after the shop's settings arrive, until the right
 * PIN is typed. Digits are typed by tapping the key whose id sits at the digit's index in the
 * digits list. A final stop and restart of the same activity checks that the gate does not return.
 */
package com.ixlavan.shopscript.pin_code

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoinScope
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The PIN gate of the main activity, on the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class PinCodeGateTest : AppTest() {
    /**
     * Index i must hold the key for digit i, since type indexes this list by digit value.
     */
    private val digits = listOf(R.id.b0, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9)

    /**
     * it - '0' turns a character such as '4' into index 4; a non-digit character falls outside 0
     * to 9 and throws.
     */
    private fun type(main: ShopScriptActivity, pin: String) =
        pin.forEach { main.findViewById<View>(digits[it - '0']).performClick() }

    private fun shown(main: ShopScriptActivity) = main.navController.currentDestination?.id

    @Test
    fun theGateStaysOverTheRoutingUntilTheRightPin() {
        // the drawer header's menu: a PIN typed twice is stored
        val first = AppStart.signedInMain()
        first.get().goToPinCode(false)
        // The setup screen is ready once key b1 exists; typing 1234 twice must then return to
        // global_root.
        AppStart.await { first.get().findViewById<View?>(R.id.b1) != null }
        type(first.get(), "1234")
        type(first.get(), "1234")
        AppStart.await { shown(first.get()) == R.id.global_root }

        // closed and opened again: the gate shows, and the shop's settings reach the routing
        first.pause().stop().destroy()
        val reopened = AppStart.launchMain()
        val main = reopened.get()
        assertEquals(R.id.fragmentPinCode, shown(main))
        val settings = main.getKoinScope().get<SettingsController>().getSettings(false)
        // Waiting for the settings' first emission shows that routing with the shop's settings
        // still leaves the gate in place.
        val routed = main.lifecycleScope.async(Dispatchers.Main) { settings.first() }
        AppStart.await { routed.isCompleted }
        assertEquals(R.id.fragmentPinCode, shown(main))

        type(main, "1111")
        // A wrong PIN puts wrong_pin_code in the title and stays on the gate.
        assertEquals(main.getString(R.string.wrong_pin_code), main.findViewById<TextView>(R.id.tvTitlePassword).text.toString())
        assertEquals(R.id.fragmentPinCode, shown(main))
        type(main, "1234")
        AppStart.await { shown(main) == R.id.global_root }

        // back within the PIN's grace: no gate
        reopened.pause().stop().start().resume()
        assertEquals(R.id.global_root, shown(main))
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
