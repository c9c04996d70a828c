/*
 * Drives the OAuth account layer end to end under Robolectric, against a shop server and an
 * account server bound to it, both started for each test instance. configureIxlavanAuth points
 * sign-in at the account server, and Koin supplies Gson and the OAuthHelper. signIn walks the
 * browser flow: it opens the page, reads the redirect, and feeds the callback intent back until
 * the helper reports authorization. State persists in the "config" SharedPreferences and a Room
 * database. The lateinit helper must be assigned in start before any lazy client that captures it
 * is first touched.
 */
package com.ixlavan.oauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.ixlavan.api.ApiClient
import com.ixlavan.api.IxlavanException
import com.ixlavan.auth.IxlavanAuthHelper
import com.ixlavan.auth.IxlavanAuthInterface
import com.ixlavan.auth.configureIxlavanAuth
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shop.ShopScriptApiClientFactory
import com.ixlavan.shop.gsonModule
import com.ixlavan.shopscript.InstallationListStoreImpl
import com.ixlavan.shopscript.IxlavanAuthDefinition
import com.ixlavan.shopscript.db.appDatabase
import com.ixlavan.shopscript.model.TokenCacheImpl
import com.ixlavan.x.common.XComponentProvider
import com.ixlavan.x.installations.InstallationsController
import com.ixlavan.x.auth.R
import com.ixlavan.x.auth.SignInViewModel
import com.ixlavan.x.userinfo.UserInfoStoreImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.json.JsonFeature
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.account.AccountServer
import stubs.shop.ShopServer

/** The account layer as the app joins it, against the account and shop stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val shop = ShopServer().start()
    // tokens that live 30 s are refreshed before every use
    private val account = AccountServer(shop = shop, tokenLifetimeSeconds = 30).start()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("config", Context.MODE_PRIVATE)
    /**
     * One ktor client with JSON support is shared by every OAuthHelper and by the WAIDClient.
     */
    private val httpClient = HttpClient(Android.create()) { install(JsonFeature) }
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings. The whole scope is
     * cancelled in stop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val db = appDatabase()
    private lateinit var helper: OAuthHelper

    /**
     * Each call builds a fresh helper over the same preferences, so a second instance shows what
     * survives a restart. It reads Gson from Koin, so it works only after startKoin.
     */
    private fun newHelper() = OAuthHelper("device-1", listOf("shop", "installer", "ixlavan"), httpClient, prefs,
        KoinJavaComponent.get(Gson::class.java), scope)

    /**
     * Supplies InstallationsController with the account host, stores and shop API client that the
     * app would give it.
     */
    private val components = object : XComponentProvider {
        override fun getWAIDHost() = account.urlBase
        override fun mainActivityClass() = Activity::class.java
        override fun userInfoStore() = UserInfoStoreImpl(scope, prefs, KoinJavaComponent.get(Gson::class.java))
        override fun signOut() {}
        override val installationListStore = InstallationListStoreImpl(db)
        // Lazy, because the builder reads helper once, at first access. That access comes after
        // start has assigned helper; an earlier read of the lateinit field would throw
        // UninitializedPropertyAccessException.
        override val apiClient by lazy {
            ApiClient {
                // Tells ApiClient how to build a ShopScriptApiClient factory from its config and
                // the account authenticator.
                modules[ShopScriptApiClient::class.java] = { config, waidAuthenticator ->
                    ShopScriptApiClientFactory(config, waidAuthenticator)
                }
                waidAuthenticator = helper
                httpClientEngine = Android.create()
                // Tokens go into the same database that the test later reads with its own
                // TokenCacheImpl.
                tokenCache = TokenCacheImpl(db)
                clientId = "test-client"
            }
        }
    }

    /**
     * Lazy for the same reason as apiClient: it captures helper.
     */
    private val waidClient by lazy { WAIDClient(httpClient, KoinJavaComponent.get(Gson::class.java), account.urlBase, helper) }

    @Before
    fun start() {
        // Must run before any helper or IxlavanAuthHelper is made. Both endpoints sit on the
        // account server, so the browser step reaches it.
        configureIxlavanAuth {
            clientId = "test-client"
            deviceId = "device-1"
            authEndpoint = "${account.urlBase}/id/oauth2/auth/code"
            tokenEndpoint = "${account.urlBase}/id/oauth2/auth/token"
            callbackUri = "com.ixlavan.shopscript://oidc_callback"
            scope = setOf("token:shop.installer.ixlavan")
        }
        startKoin {
            modules(gsonModule, module {
                // The lambda reads the field only when the definition is first resolved, which is
                // after the assignment below.
                single { helper }
                single<IxlavanAuthInterface>(definition = IxlavanAuthDefinition)
            })
        }
        // Assigned last, because newHelper resolves Gson from Koin.
        helper = newHelper()
    }

    @After
    fun stop() {
        // Koin's context is global, so it is stopped here for the next test's startKoin to
        // succeed.
        stopKoin()
        scope.cancel()
        account.stop()
        shop.stop()
        // The database stays open: the installations controller stores a selection in its own
        // scope, and closing under that write ends its transaction on a reopened database.
    }

    // the browser's part: the authorization page sends it on to the callback URI with a code
    private fun openInBrowser(page: Uri): Intent {
        // Fetches the authorization page the way a browser would, but without following it.
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        // With redirects off, the 302 itself is returned, and its Location, the callback URI with
        // the code, can be read instead of fetched.
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        return Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location")))
    }

    private fun signIn() {
        // A real started activity is needed because signIn launches the browser from it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        IxlavanAuthHelper(activity).signIn(Activity::class.java)
        // nextStartedActivity takes the intent that signIn started, which must be a VIEW of the
        // authorization page.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val callback = openInBrowser(browser.data!!)
        // the manifest sends the callback to the sign-in activity
        assertEquals("com.ixlavan.shopscript.auth.IntroActivity", app.packageManager.resolveActivity(callback, 0)?.activityInfo?.name)
        // The callback is handed straight to handleIntent, since no other activity is launched
        // under Robolectric.
        IxlavanAuthHelper(activity).handleIntent(callback)
        await { helper.authStateFlow.value.isAuthorized }
    }

    /**
     * Polls condition for up to 10 s, idling the main looper each round so posted work runs, then
     * sleeping 10 ms so IO coroutines advance. It fails with IllegalStateException("Timed out")
     * via check.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun browserSignInIsKeptOverARestart() = runBlocking {
        signIn()
        val accessToken = helper.authStateFlow.value.accessToken!!
        // The state is saved asynchronously, so the test waits until the stored JSON holds the new
        // token before building a second helper.
        await { prefs.getString("waid_auth_state_shopscript", null).orEmpty().contains(accessToken) }

        val restarted = newHelper()
        assertTrue(restarted.authStateFlow.value.isAuthorized)
        // The restarted helper must reach the account with only its saved state.
        assertTrue(restarted.getInstallationApiAuthCodes(setOf("1")).isSuccess)
    }

    @Test
    fun aRefusedRefreshSignsOutAndAsksToSignInAgain() = runBlocking {
        signIn()
        // With 30 s tokens every use refreshes first, so the next call runs into the revoked
        // session.
        account.revokeSessions()

        // The controller's failure wraps the refresh error as its cause.
        val failure = InstallationsController(components, waidClient).updateInstallations().failureCause
        assertTrue(failure.cause is RefreshTokenException)
        // The in-memory state drops authorization at once, while the stored copy is updated later,
        // hence the wait below.
        assertFalse(helper.authStateFlow.value.isAuthorized)
        await {
            val stored = prefs.getString("waid_auth_state_shopscript", null)
            stored != null && !Gson().fromJson(stored, OAuthHelper.AuthState::class.java).isAuthorized
        }
    }

    @Test
    fun installationsAreListedAndTheSelectionOutlivesARestart() = runBlocking {
        signIn()
        // a second installation joins by its QR code
        assertEquals("2", waidClient.connectInstallation(account.connectCode(), null).success.id)

        val controller = InstallationsController(components, waidClient)
        val installations = controller.updateInstallations().success
        // Sorted, because the order of the listing is not part of what is checked.
        assertEquals(listOf("1", "2"), installations.map { it.id }.sorted())
        assertEquals(shop.urlBase, installations.first().urlBase)
        // join waits until the selection is stored, so the next controller can read it.
        controller.restoreSelection(installations, "2", null).join()

        val restarted = InstallationsController(components, waidClient)
        // A fresh controller over the same components must restore "2" as current without being
        // told.
        restarted.installationsUpdate()
        assertEquals("2", restarted.currentInstallation.value?.id)
    }

    @Test
    fun theShopApiOfTheCurrentInstallationIsAuthorizedByTheAccount() = runBlocking {
        signIn()
        val controller = InstallationsController(components, waidClient)
        controller.updateInstallations()

        val client = controller.getApiClient()!!
        // The shop's settings report major version 11 only if the account-issued code was
        // accepted.
        assertEquals(11, client.getSettings().success.version.major)
        // A cached token under the shop's base URL and the client's joined scope shows the code
        // was exchanged and stored.
        assertNotNull(TokenCacheImpl(db).get(shop.urlBase, client.joinedScope))
    }

    @Test
    fun theProfileTakesAUserpicAndALicenceIsNeverForced() = runBlocking {
        signIn()
        assertEquals("Anna", waidClient.getUserInfo().success.firstName)

        // The upload's answer carries a userpic URL whose bytes must equal those sent.
        val withUserpic = waidClient.updateUserpic(byteArrayOf(1, 2, 3)).success
        assertTrue(withUserpic.usrpicUploaded)
        assertEquals(listOf<Byte>(1, 2, 3), URL(withUserpic.userpic).readBytes().toList())
        assertFalse(waidClient.deleteUserpic().success.usrpicUploaded)

        // Forcing a licence must fail with HTTP 403 and the API code license_refused.
        val refused = waidClient.forceLicense("1", "shop").failureCause as IxlavanException
        assertEquals(403, refused.responseStatusCode)
        assertEquals("license_refused", refused.ixlavanCode)
    }

    @Test
    fun phoneSignInRefusesAWrongCodeAndSignsInWithTheRightOne() {
        // Records only the move to code input; popBackStack is not needed here.
        val navigator = object : SignInViewModel.Navigator {
            var codeInputShown = false
            override fun popBackStack() {}
            override fun navigateFromPhoneInputToCodeInput() {
                codeInputShown = true
            }
        }
        val model = SignInViewModel.Factory(app, navigator).create(SignInViewModel::class.java)
        val view = View(app)
        // Typed with spaces and a dash, while the server is later asked for the digits-only form,
        // so the model must normalise the number.
        model.phone.value = "+7 912 000-00-01"
        model.onSubmit(view)
        await { navigator.codeInputShown }
        val code = account.phoneCode("+79120000001")!!

        // Picks a code certain to differ from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        model.code.value = if (code == "000000") "111111" else "000000"
        model.onSubmitCode(view)
        await { model._codeError.value != null }
        // A wrong code shows R.string.common_error and leaves the account signed out.
        assertEquals(R.string.common_error, model._codeError.value)
        assertFalse(helper.authStateFlow.value.isAuthorized)

        model.code.value = code
        model.onSubmitCode(view)
        await { helper.authStateFlow.value.isAuthorized }
        // A successful submit must clear the earlier error.
        assertNull(model._codeError.value)
    }
}
