package com.ixlavan.shopscript.auth.notifications

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.ixlavan.oauth.OAuthHelper
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.spa.SpaFragment
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The shops' pushes to this device: a signed-in start registers it, sign-out drops it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class NotifyWorkersTest : AppTest() {
    private fun signedIn() = KoinJavaComponent.get<OAuthHelper>(OAuthHelper::class.java).authStateFlow.value.isAuthorized

    @Test
    fun aSignedInStartRegistersTheDeviceWithTheShopWhosePushesAreOnAndSignOutDropsIt() {
        // the push SDK's user id, which OneSignal would have after registering with its server
        loadKoinModules(module { factory<String?>(named("onesignal_user_id")) { "push-user-1" } })
        val first = AppStart.signedInMain()
        // the shop page's toggle: the shop's pushes on
        AppStart.tab<SpaFragment>(first.get(), R.id.nav_shop).switchNotifications(true)
        AppStart.await { "push-user-1" in AppStart.shop.pushClients() }

        // the shop forgets the device; the next start registers it again before any page shows
        runBlocking { KoinJavaComponent.get<ShopScriptApiClient>(ShopScriptApiClient::class.java).disablePushes("push-user-1") }
        first.pause().stop().destroy()
        val next = Robolectric.buildActivity(ShopScriptActivity::class.java).also { AppStart.opened += it }.create().get()
        AppStart.await { "push-user-1" in AppStart.shop.pushClients() }

        next.waSignOut()
        AppStart.await { !signedIn() }
        assertFalse("push-user-1" in AppStart.shop.pushClients())
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun withoutANetworkSignOutEndsAndDropsTheWork() {
        val main = AppStart.signedInMain().get()
        // a WorkManager whose work never meets its constraints, as without a network
        WorkManagerTestInitHelper.initializeTestWorkManager(main)
        main.waSignOut()
        AppStart.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); !signedIn() }
        val work = WorkManager.getInstance(main).getWorkInfosByTag(DisableNotifyWorker::class.java.name).get().single()
        assertEquals(WorkInfo.State.CANCELLED, work.state)
    }
}
