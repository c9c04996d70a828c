package com.ixlavan.shopscript.spa

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.provider.MediaStore
import java.time.Duration
import org.robolectric.shadows.ShadowLog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.appbar.MaterialToolbar
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import android.graphics.BitmapFactory
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import java.net.URL
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/** The web app screen from the signed-in start on the stand-ins: its page, the bridge and its actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class SpaFragmentTest : AppTest() {
    private lateinit var controller: ActivityController<ShopScriptActivity>

    private fun signedInMain(): ShopScriptActivity {
        controller = AppStart.signedInMain()
        val signedIn = controller.get()
        return signedIn
    }

    /** The Shop tab's screen once its view is there (the root is looked up afresh: settings updates replace it). */
    private fun shopTab(main: ShopScriptActivity): SpaFragment =
        AppStart.tab<SpaFragment>(main, R.id.nav_shop).also { spa -> AppStart.await { spa.view != null } }

    private fun page(spa: SpaFragment): ShadowWebView = shadowOf(spa.requireView().findViewById<WebView>(R.id.webview))

    /** The first picture that a script of the app hands the page (base64 in android.b64toBlob). */
    private fun firstImage(script: String): ByteArray =
        Base64.getDecoder().decode(script.substringAfter("android.b64toBlob(\"").substringBefore("\")"))

    /** The bridge of the page once it has loaded. */
    private fun loaded(spa: SpaFragment): ShopScriptJS {
        AppStart.await { spa.view != null && page(spa).lastLoadDataWithBaseURL != null && page(spa).getJavascriptInterface("android") != null }
        return page(spa).getJavascriptInterface("android") as ShopScriptJS
    }

    private fun shown(activity: Activity, text: String): Boolean {
        fun find(view: View): Boolean = (view as? TextView)?.text?.toString() == text ||
            (view is ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) })
        return find(activity.window.decorView)
    }

    @Test
    fun theShopTabLoadsThePageWithTheStandInsTokenAndReloadsOnPull() {
        val spa = shopTab(signedInMain())
        val js = loaded(spa)

        val load = page(spa).lastLoadDataWithBaseURL
        assertTrue(load.baseUrl, load.baseUrl.startsWith("${AppStart.shop.urlBase}/assets/spa/index.html#/shop"))
        assertTrue(load.data.contains("window.mitt") && load.data.contains("android.b64toBlob = function"))
        assertEquals("${AppStart.shop.urlBase}/api.php/", js.installationUrl())
        // the token is one that the shop stand-in issued: its API answers with it
        val settings = URL("${js.installationUrl()}shop.settings.get?access_token=${js.token()}").readText()
        assertTrue(settings, settings.contains("\"currencies\""))
        assertTrue(js.rights().contains("\"reports\""))
        assertTrue(js.getCurrencies().contains("RUB"))
        AppStart.await { spa.requireView().findViewById<MaterialToolbar>(R.id.toolbar).title == "Tea shop" }

        SpaFragmentViewListener(spa).onRefresh()
        AppStart.await { page(spa).getJavascriptInterface("android") !== js }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    /** What the push SDK's open handler starts: the main activity with the order's id. */
    private fun orderFromPush(main: ShopScriptActivity): SpaFragment {
        controller.newIntent(Intent(main, ShopScriptActivity::class.java).apply {
            action = ShopScriptApplication.OPEN_ORDER
            putExtra(ShopScriptApplication.INSTALLATION_ID, "")
            putExtra(ShopScriptApplication.ORDER_ID, 1)
            putExtra(ShopScriptApplication.PUSH_TEXT, "New order #1001")
        })
        AppStart.await { main.navController.currentDestination?.id == R.id.spaFragment }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_root)!!
        return host.childFragmentManager.primaryNavigationFragment as SpaFragment
    }

    @Test
    fun anOrdersStatusChangeAsksForAReviewWhichTheStoreStandInCannotGive() {
        // a second cold start after the signed-in one: the count that allows the prompt
        signedInMain()
        controller = AppStart.launchMain()
        val main = controller.get()
        AppStart.await { main.navController.currentDestination?.id == R.id.global_root }
        val spa = orderFromPush(main)
        ShadowLog.clear()
        loaded(spa).onOrderStatusChanged("paid")
        AppStart.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            ShadowLog.getLogsForTag("PLAY_REVIEW").any { it.msg == "Failed to request play review flow" }
        }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun anOrderFromAPushOpensItsPageWhosePushToggleReachesTheShop() {
        // the push SDK's user id, which OneSignal would have after registering with its server
        loadKoinModules(module { factory<String?>(named("onesignal_user_id")) { "push-user-1" } })
        val main = signedInMain()
        val spa = orderFromPush(main)
        val js = loaded(spa)
        assertTrue(page(spa).lastLoadDataWithBaseURL.baseUrl.endsWith("#/order?id=1"))

        // on start the shop learns the stored state (on), then the page's toggle turns it off
        AppStart.await { "push-user-1" in AppStart.shop.pushClients() }
        js.setNotificationFlag(false)
        AppStart.await { "push-user-1" !in AppStart.shop.pushClients() && shown(main, "Notifications about this shop are off") }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun theBridgesActionsStartTheirIntentsAndPicturesReachThePage() {
        val main = signedInMain()
        val spa = shopTab(main)
        val js = loaded(spa)
        val started = shadowOf(main)

        js.share("https://shop/order/1")
        assertEquals(Intent.ACTION_SEND, started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        js.openExternalLink("tel:79001234567")
        assertEquals(Uri.parse("tel:+79001234567"), started.nextStartedActivity.data)
        js.openExternalLink("/orders")
        assertEquals(Uri.parse("http://127.0.0.1/orders"), started.nextStartedActivity.data)
        js.onOpenExternalMap("Moscow")
        assertEquals("geo:0,0?q=Moscow", started.nextStartedActivity.dataString)

        // a messenger link opens the sheet of messengers for its phone; a row starts its app
        js.onOpenActionMenu("https://t.me/+79001234567")
        fun sheet() = (spa.childFragmentManager.findFragmentByTag("SpaActionsSheet") as? SpaActionsSheetDialogFragment)?.view as? ViewGroup
        AppStart.await { (sheet()?.getChildAt(0) as? TextView)?.text == "Telegram" }
        val rows = sheet()!!
        assertEquals(listOf("Telegram", "WhatsApp"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
        rows.getChildAt(1).performClick()
        assertEquals(Uri.parse("https://wa.me/+79001234567"), started.nextStartedActivity.data)

        // no orders pane here: the product cannot be opened, the code's dialog says so
        js.onOpenProduct("x")
        AppStart.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }

        // a picture from the gallery goes to the page base64-encoded
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picture.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        js.openImages()
        AppStart.await { started.peekNextStartedActivityForResult() != null }
        val pick = started.nextStartedActivityForResult
        started.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        AppStart.await { page(spa).lastEvaluatedJavascript?.contains("environment:sendImages") == true }
        // the picture as the code re-encodes it (no EXIF orientation): JPEG bytes, not its address
        val script = page(spa).lastEvaluatedJavascript
        val sent = firstImage(script)
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), sent.take(2))

        // a photo from the camera: once the permission is there, the camera app gets a file of the
        // cache (where java.io.tmpdir points on a device) through the app's FileProvider
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        js.openCamera()
        AppStart.await { started.peekNextStartedActivityForResult() != null }
        val capture = started.nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.ixlavan.shopscript.spa.fileprovider", output.authority)
        // the camera app writes its photo there and answers OK: the page gets that photo
        val photo = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        RuntimeEnvironment.getApplication().contentResolver.openOutputStream(output)!!.use { it.write(photo) }
        started.receiveResult(capture, Activity.RESULT_OK, null)
        AppStart.await { page(spa).lastEvaluatedJavascript != script }
        val taken = page(spa).lastEvaluatedJavascript
        assertTrue(taken, taken.startsWith("window.mitt.emit(\"environment:sendImages\""))
        val photoSent = firstImage(taken)
        assertEquals(320 to 240, BitmapFactory.decodeByteArray(photoSent, 0, photoSent.size).let { it.width to it.height })
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
