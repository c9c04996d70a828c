/*
 * Tests the shop client as the app assembles it: ApiClient with the shop and installer factories,
 * a Room-backed token cache, and an authenticator that asks the shop server itself for codes and
 * counts them. A call with no cached token gets a code through the authenticator, exchanges it,
 * caches the token under the base URL and joined scope, and reuses it on later calls. Further
 * tests cover orders, paged products, error mapping, cancellation, pushes and the installer. Each
 * instance owns its server and database, and both are closed after the test.
 */
package com.ixlavan.shop

import androidx.paging.PagingSource
import androidx.room.RoomDatabase
import com.ixlavan.api.AccessToken
import com.ixlavan.api.ApiClient
import com.ixlavan.api.IxlavanException
import com.ixlavan.api.Response
import com.ixlavan.api.WAIDAuthenticator
import com.ixlavan.api.blog.InstallerApiClient
import com.ixlavan.api.blog.InstallerApiClientFactory
import com.ixlavan.api.blog.InstallerResponse
import com.ixlavan.shopscript.db.appDatabase
import com.ixlavan.shopscript.model.Installation
import com.ixlavan.shopscript.model.TokenCacheImpl
import com.ixlavan.shopscript.products.ProductsRemotePagingSource
import io.ktor.client.engine.android.Android
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.shop.ShopServer

/** The shop client as the app builds it (ApiClient, factory, TokenCacheImpl), against the shop stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopScriptApiClientTest {
    private val server = ShopServer().start()
    private val db = appDatabase()
    private val tokenCache = TokenCacheImpl(db)
    /**
     * Counts how many auth codes the authenticator handed out, so the tests can show when the
     * token cache was used instead.
     */
    private var codesAsked = 0

    // the account's part until the app's own authenticator is there: a code from the shop itself
    private val apiClient = ApiClient {
        modules[ShopScriptApiClient::class.java] = { config, waidAuthenticator ->
            ShopScriptApiClientFactory(config, waidAuthenticator)
        }
        modules[InstallerApiClient::class.java] = { config, waidAuthenticator ->
            InstallerApiClientFactory(config, waidAuthenticator)
        }
        // Any id equal to "gone" is filtered out and gets no code, as though the account no longer
        // held it.
        waidAuthenticator = object : WAIDAuthenticator {
            override suspend fun getInstallationApiAuthCodes(installationIds: Set<String>) =
                Response.success(installationIds.filter { it != "gone" }.associateWith { codesAsked++; server.issueAuthCode() })
        }
        httpClientEngine = Android.create()
        // this@ is needed because, inside the builder, tokenCache names the builder's own
        // property.
        tokenCache = this@ShopScriptApiClientTest.tokenCache
        clientId = "test-client"
    }

    private val installation = Installation("7", "Shop", "127.0.0.1", server.urlBase, null, null)
    /**
     * The cast exposes instanceForInstallation, which binds the client to one installation's base
     * URL.
     */
    private val client = (apiClient.getFactory(ShopScriptApiClient::class.java) as ShopScriptApiClientFactory)
        .instanceForInstallation(installation)

    @After
    fun stop() {
        server.stop()
        (db as RoomDatabase).close()
    }

    @Test
    fun anAuthCodeBecomesACachedTokenThatTheNextCallUses() = runBlocking {
        // an installation that the account no longer holds gets no code, so no token
        val gone = (apiClient.getFactory(ShopScriptApiClient::class.java) as ShopScriptApiClientFactory)
            .instanceForInstallation(installation.copy(id = "gone"))
        // Without a code there is no token, and the filter means no code was counted either.
        assertNull(gone.getTokenOrNull())

        val settings = client.getSettings()
        assertEquals(11, settings.success.version.major)
        // The first call with an empty cache costs exactly one code.
        assertEquals(1, codesAsked)
        // The cache key is the base URL plus the scopes joined by a comma in registration order:
        // "shop,installer".
        assertNotNull(tokenCache.get(server.urlBase, "shop,installer"))

        assertEquals(2L, client.getRights().success.orders)
        // Still one: the second call used the cached token.
        assertEquals(1, codesAsked)
    }

    @Test
    fun aSaleIsListedFoundAndPaid() = runBlocking {
        val items = listOf(OrderItemToSave(11, 2.0, 250.0, 1, listOf(OrderService(1, 1))))
        // The sale is created with item 11, quantity 2 at 250.0 with one service, plus the extra
        // numeric arguments; the assertions below check the order the shop built from it.
        val order = client.addSale(2, "RUB", items, null, 3, 100.0).success

        // getOrders takes a path-style filter; "id/<n>" must match exactly one order.
        val listed = client.getOrders("id/${order.id}").success.data.single()
        assertEquals("600.0", listed.total)
        assertNull(listed.paidDate)
        val found = client.getOrders("search/contact.name*=boris").success.data.map { it.id }
        assertTrue(order.id in found)

        assertTrue(client.orderAction(order.id, "pay").isSuccess())
        assertTrue(client.saveOrder(order.id, params = mapOf("pos_rrn" to "42")).isSuccess())
        // The order is read again after pay and save to see their effects.
        val paid = client.getOrders("id/${order.id}", "").success.data.single()
        assertNotNull(paid.paidDate)
        // raw keeps the order's JSON as received, so parameters outside the model, such as
        // pos_rrn, can still be checked.
        assertTrue(paid.raw.contains("\"pos_rrn\":\"42\""))
    }

    @Test
    fun productsArePagedWithTheirStockStatus() = runBlocking {
        val source = ProductsRemotePagingSource("", client)
        // A refresh with a null key loads the first page; with 26 products, 20 a page, it holds
        // ids 1–20 and nextKey 1.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
        assertEquals((1..20).toList(), first.data.map { it.id })
        assertEquals(listOf(2, 2, 0), first.data.take(3).map { it.countStatus })
        assertEquals(1, first.nextKey)

        // Key 1 returns the remaining ids 21–26.
        val second = source.load(PagingSource.LoadParams.Append(1, 20, false)) as PagingSource.LoadResult.Page
        assertEquals((21..26).toList(), second.data.map { it.id })
        // Key 2 is past the end, so the page is empty and nextKey is null, which ends paging.
        val third = source.load(PagingSource.LoadParams.Append(2, 20, false)) as PagingSource.LoadResult.Page
        assertTrue(third.data.isEmpty())
        assertNull(third.nextKey)
        // offset counts products, not pages: offset 2 with limit 2 gives ids 3 and 4.
        assertEquals(listOf(3, 4), client.getProducts("", offset = 2, limit = 2).success.data.map { it.id })
    }

    @Test
    fun httpErrorsBecomeIxlavanExceptionsWithTheirDetails() = runBlocking {
        // A missing order gives an IxlavanException with the status, the API code, the body, the
        // URL and the content type.
        val missing = client.orderAction(999, "pay").failureCause as IxlavanException
        assertEquals(404, missing.responseStatusCode)
        assertEquals("not_found", missing.ixlavanCode)
        assertTrue(missing.responseBody!!.contains("No order 999"))
        // The access token travels as a query parameter, so it shows in the URL.
        assertTrue(missing.url.startsWith("${server.urlBase}/api.php/shop.order.action?access_token="))
        assertTrue(missing.contentType!!.startsWith("application/json"))

        // Replaces the cached token with one the server never issued. The client uses it as is and
        // gets 401 rather than asking for a new code.
        tokenCache.set(server.urlBase, client.joinedScope, AccessToken("forgotten"))
        val refused = client.getSettings().failureCause as IxlavanException
        assertEquals(401, refused.responseStatusCode)
        assertEquals("invalid_token", refused.ixlavanCode)

        // a caller cancelled while its call is out (a screen left) gets no answer, not a failure
        var answer: Response<*>? = null
        // UNDISPATCHED runs the call on this thread until its first suspension, so the cancel
        // lands while the request is in flight.
        val call = launch(start = CoroutineStart.UNDISPATCHED) { answer = client.getPaymentTypes(fields = "1") }
        call.cancel()
        call.join()
        assertNull(answer)
    }

    @Test
    fun pushesAreRegisteredWithTheShop() = runBlocking {
        // The push endpoints' success value is the raw JSON body, so the string keeps its quotes.
        assertEquals("\"ok\"", client.enablePushes("push-user-1").success)
        assertEquals("\"ok\"", client.disablePushes("push-user-1").success)
    }

    @Test
    fun theInstallerInstallsAnApp() = runBlocking {
        val installer = (apiClient.getFactory(InstallerApiClient::class.java) as InstallerApiClientFactory)
            .instanceForInstallation(installation)
        assertEquals(InstallerResponse.Success, installer.install("crm"))
    }
}
