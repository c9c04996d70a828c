package com.ixlavan.shopscript.start

import org.koin.core.context.GlobalContext
import kotlinx.coroutines.flow.SharedFlow
import com.ixlavan.shopscript.controller.SettingsControllerImpl
import com.ixlavan.shopscript.controller.SettingsController
import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationBarView
import com.ixlavan.shopscript.root.ShopScriptRoot
import androidx.lifecycle.ViewModelProvider
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.auth.IntroActivity
import java.io.File
import java.time.Duration
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import java.util.UUID
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import java.net.HttpURLConnection
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.account.AccountServer
import stubs.shop.ShopServer

/**
 * The app's start as its users see it, on the account and shop stand-ins: they start before the
 * application (a @BeforeClass runs before Robolectric creates it), and the ixlavan.host setting
 * points the app at them.
 */
object AppStart {
    lateinit var shop: ShopServer
    /** The shop of the account's second installation, which starts without its shop app. */
    lateinit var newShop: ShopServer
    lateinit var account: AccountServer

    /**
     * Exceptions that no code caught. Without a default handler Crashlytics' handler ends the
     * JVM on one; with this one a test sees them.
     */
    val uncaught = mutableListOf<Throwable>()

    /**
     * The activities that the start opened in this test. AppTest closes them after it, as the
     * system ends a task's activities, so that none of their lists or watchers runs on into the
     * next test and its Koin.
     */
    val opened = mutableListOf<ActivityController<*>>()

    fun startServers() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught += e } }
        shop = ShopServer().start()
        newShop = ShopServer(installed = false).start()
        account = AccountServer(shop = shop, newShop = newShop).start()
        System.setProperty("ixlavan.host", account.urlBase)
        // The JVM's HttpURLConnection, unlike Android's, refuses PATCH (the profile's save): it takes
        // it in the place of TRACE, which nothing here sends (surefire opens java.net for this).
        @Suppress("UNCHECKED_CAST")
        val methods = HttpURLConnection::class.java.getDeclaredField("methods").apply { isAccessible = true }.get(null) as Array<String>
        if ("PATCH" !in methods) methods[methods.indexOf("TRACE")] = "PATCH"
    }

    fun stopServers() {
        account.stop()
        shop.stop()
        newShop.stop()
        System.clearProperty("ixlavan.host")
    }

    fun await(timeoutMs: Long = 20_000, what: () -> Any? = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out ${what()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * What the system does before the first activity and Robolectric leaves out: creates the
     * manifest's content providers (WorkManager's and Firebase's start), points java.io.tmpdir at
     * the app's cache as on a device, and runs enqueued work once its constraints are met, as the
     * system's job scheduler does with a network here (WorkManager's test driver meets them).
     */
    fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        System.setProperty("java.io.tmpdir", app.cacheDir.path)
        // as in a new process, no view model factory yet: lifecycle keeps its first one (with the
        // first test's application, whose stores an AndroidViewModel would then use) in a static field
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        @Suppress("DEPRECATION")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val driven = mutableSetOf<UUID>()
        WorkManager.getInstance(app).getWorkInfosLiveData(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).observeForever { works ->
            works.filter { driven.add(it.id) }.forEach { driver.setAllConstraintsMet(it.id) }
        }
    }

    /**
     * A two-pane screen's right pane slides in or out as the frames of its animation pass (each
     * draw scrolls it on); the slide's end, which tells the pane's listeners, is posted after its last frame.
     */
    fun awaitPaneOpen(screen: Fragment, open: Boolean = true) {
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            (screen.requireView() as SlidingPaneLayout).apply { computeScroll() }.isOpen == open
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps a toolbar's navigation button: its back arrow, or the icon that opens the drawer. */
    fun tapNavigation(toolbar: Toolbar) =
        toolbar.children.first { it is ImageButton && it.drawable == toolbar.navigationIcon }.performClick()

    /** Lets the background work and the frames that follow it finish. */
    fun settle(millis: Long = 1_500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The launcher's start of the main activity. */
    fun launchMain(intent: Intent? = null): ActivityController<ShopScriptActivity> =
        (if (intent == null) Robolectric.buildActivity(ShopScriptActivity::class.java)
        else Robolectric.buildActivity(ShopScriptActivity::class.java, intent)).also { opened += it }.setup()

    /** The launcher's start, signed out: the main activity hands over to the intro. */
    fun intro(): IntroActivity {
        val main = launchMain()
        await { main.get().isFinishing }
        // as the system does with a finished activity: its watchers stop with it
        main.pause().stop().destroy()
        return follow(main.get(), IntroActivity::class.java).get()
    }

    /** A phone sign-in from the start; the main activity that follows, once its root shows. */
    fun signedInMain(): ActivityController<ShopScriptActivity> {
        val intro = intro()
        signInOnIntro(intro)
        return follow(intro, ShopScriptActivity::class.java).also { main ->
            await(what = { main.get().navController.currentBackStackEntry?.run { "at ${destination.label}: $arguments" } }) {
                main.get().navController.currentDestination?.id == R.id.global_root
            }
        }
    }

    /**
     * The bottom bar's [item] of the root, picked once the shop's settings show it, and the screen
     * that its tab opens (the root is looked up afresh while it waits: a settings update replaces it).
     */
    inline fun <reified T : Fragment> tab(main: ShopScriptActivity, item: Int): T {
        lateinit var shown: T
        await {
            val root = main.supportFragmentManager.findFragmentById(R.id.nav_root)?.childFragmentManager
                ?.primaryNavigationFragment?.takeIf { it is ShopScriptRoot && it.view != null }
            val bar = root?.requireView()?.findViewById<NavigationBarView>(R.id.bottomNav)
            if (bar?.menu?.findItem(item)?.isVisible == true && bar.selectedItemId != item) bar.selectedItemId = item
            val tabs = root?.childFragmentManager?.findFragmentById(R.id.navTabs)?.takeIf { it.isAdded }
            (tabs?.childFragmentManager?.primaryNavigationFragment as? T)?.also { shown = it } != null
        }
        return shown
    }

    /** The activity that [from] started, started in turn. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
        val started = shadowOf(from).nextStartedActivity
        check(started?.component?.className == type.name) { "started: $started" }
        return Robolectric.buildActivity(type, started).also { opened += it }.setup().also { if (type == ShopScriptActivity::class.java) settled() }
    }

    /** The signed-in start routes by the installation, then again by its settings once they arrive. */
    private fun settled() {
        val settings = SettingsControllerImpl::class.java.getDeclaredField("settings").apply { isAccessible = true }
        await { GlobalContext.getOrNull()?.getOrNull<SettingsController>()?.let { (settings.get(it) as SharedFlow<*>).replayCache.isNotEmpty() } == true }
        settle(300)
    }

    /** Phone sign-in on the intro: its slides, the phone, then the code the stand-in sent. */
    fun signInOnIntro(intro: IntroActivity, phone: String = "+79001234567") {
        intro.findViewById<android.view.View>(R.id.next).performClick()
        await { intro.findViewById<EditText?>(R.id.phoneInput) != null }
        intro.findViewById<EditText>(R.id.phoneInput).setText(phone)
        intro.findViewById<android.view.View>(R.id.button7).performClick()
        await { intro.findViewById<EditText?>(R.id.codeInput) != null && account.phoneCode(phone) != null }
        intro.findViewById<EditText>(R.id.codeInput).setText(account.phoneCode(phone))
        await { shadowOf(intro).peekNextStartedActivity() != null }
    }

    /** "Activity > fragment": the screen that shows. */
    fun screen(activity: FragmentActivity): String {
        val main = (activity as? ShopScriptActivity)?.navController?.currentDestination?.label
        val shown = main ?: activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }?.javaClass?.simpleName
        return "${activity.javaClass.simpleName} > $shown"
    }

    fun screenshot(activity: Activity, file: File): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
