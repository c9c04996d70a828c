package com.ixlavan.shopscript.start

import androidx.core.view.GravityCompat
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.auth.IntroActivity
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (left out of the test run): the app's start on the stand-ins, signed
 * out or, with -Dstart=signed-in, after a phone sign-in. It prints the screen that shows and writes
 * its picture to target/start-<mode>.png (signed in, also the open drawer: start-signed-in-drawer.png).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class, qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCommand {
    companion object {
        @JvmStatic @BeforeClass fun servers() = AppStart.startServers()
        @JvmStatic @AfterClass fun stop() = AppStart.stopServers()
    }

    @Test
    fun start() {
        val mode = System.getProperty("start") ?: "signed-out"
        AppStart.startProviders()
        val main = AppStart.launchMain().get()
        AppStart.await { main.isFinishing }
        val intro = AppStart.follow(main, IntroActivity::class.java).get()
        val shown = if (mode == "signed-in") {
            AppStart.signInOnIntro(intro)
            AppStart.follow(intro, ShopScriptActivity::class.java).get().also {
                AppStart.await { it.navController.currentDestination?.id == R.id.global_root }
            }
        } else intro
        AppStart.settle()
        val png = AppStart.screenshot(shown, File("target/start-$mode.png"))
        println("start ($mode): ${AppStart.screen(shown)}; screenshot ${png.absolutePath}")
        if (shown is ShopScriptActivity) {
            // and the drawer, with the account and its installations
            shown.binding!!.drawerLayout.openDrawer(GravityCompat.START, false)
            AppStart.settle()
            println("drawer: ${AppStart.screenshot(shown, File("target/start-$mode-drawer.png")).absolutePath}")
        }
        AppStart.uncaught.forEach { it.printStackTrace() }
    }
}
