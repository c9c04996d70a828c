package com.ixlavan.x.auth

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlavan.auth.ixlavanAuthConfiguration
import com.ixlavan.oauth.OAuthHelper
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.waid.WAIDClient
import com.ixlavan.waid.postAuthCode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The README's example of the auth library's intro: a host app's subclass, on the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class IntroActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun servers() = AppStart.startServers()
        @JvmStatic @AfterClass fun stop() = AppStart.stopServers()
    }

    /**
     * A subclass with nothing overridden, to show that the base intro works when extended.
     */
    class ExampleIntro : IntroActivity()

    /**
     * Each test's application starts Koin, so it is stopped after every test for the next
     * application to start it again.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * Collects the text of every TextView under this view, depth first and in child order, so a
     * slide's title comes right before the views that follow it.
     */
    private fun View.texts(): List<String> =
        (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }
            ?: listOfNotNull((this as? TextView)?.text?.toString())

    @Test
    fun aSubclassShowsTheAddedSlideAndStartsTheMainActivityOnceSignedIn() {
        AppStart.startProviders()
        val app = RuntimeEnvironment.getApplication()
        // The intent's action and extras ask the intro for a slide with a given title and a
        // description taken from a string resource.
        val slide = Intent(app, ExampleIntro::class.java).setAction("update_post_auth")
            .putExtra(PARAM_TITLE, "Welcome").putExtra(PARAM_DESC_RES, R.string.sign_in_with_phone)
        val intro = Robolectric.buildActivity(ExampleIntro::class.java, slide).setup().get()
        AppStart.await { "Welcome" in intro.window.decorView.texts() }
        // The text that follows the title in traversal order is the slide's description, resolved
        // from its resource.
        assertEquals(app.getString(R.string.sign_in_with_phone), intro.window.decorView.texts().let { it[it.indexOf("Welcome") + 1] })
        // Nothing is started while signed out: the intro stays on its slides.
        assertNull(shadowOf(intro).peekNextStartedActivity())

        // a phone sign-in on the account stand-in: the intro hands over to the app's main activity
        val auth = KoinJavaComponent.get<OAuthHelper>(OAuthHelper::class.java)
        runBlocking {
            WAIDClient(auth.httpClient, auth.urlBase, ixlavanAuthConfiguration.clientId).postAuthCode(phone = "+79001234567")
            auth.headlessToken(ixlavanAuthConfiguration.clientId, AppStart.account.phoneCode("+79001234567")!!) { _, _ -> }
        }
        // The intro starts the main activity only after the token arrives, which may take several
        // looper turns.
        AppStart.await { shadowOf(intro).peekNextStartedActivity() != null }
        val main = shadowOf(intro).nextStartedActivity
        // The intro hands over to the host's main activity with the post-intro action.
        assertEquals(listOf(ShopScriptActivity::class.java.name, ACTION_POST_INTRO), listOf(main.component?.className, main.action))

        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
