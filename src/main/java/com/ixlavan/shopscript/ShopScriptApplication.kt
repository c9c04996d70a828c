/*
 * Sets up the app process: it configures sign-in against the account host, starts Koin dependency
 * injection, and registers OneSignal push handling, all in onCreate. Most services, such as the
 * installations controller, stores and API client, come lazily from Koin through inject, so they
 * may only be read after startKoin has run. Tapping a push notification is turned into an
 * OPEN_ORDER intent for ShopScriptActivity. clearUserData wipes local state, some of it on
 * background coroutines, and keeps only the device id.
 */
package com.ixlavan.shopscript

import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.ixlavan.api.ApiClient
import com.ixlavan.api.TokenCache
import com.ixlavan.auth.IxlavanAuthInterface
import com.ixlavan.auth.IxlavanAuthService
import com.ixlavan.auth.configureIxlavanAuth
import com.ixlavan.oauth.WAIDClient
import com.ixlavan.shopscript.common.Configuration
import com.ixlavan.shopscript.db.IxlavanDatabase
import com.ixlavan.x.common.InstallationListStore
import com.ixlavan.x.common.UserInfoStore
import com.ixlavan.x.common.XComponentProvider
import com.ixlavan.x.installations.InstallationsController
import io.ktor.client.HttpClient
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class ShopScriptApplication : Application(), XComponentProvider {

    /**
     * These keys name the action and extras of the intent built in the notification handler, for
     * ShopScriptActivity to read.
     */
    companion object {
        const val OPEN_ORDER = "open_order"

        const val INSTALLATION_ID = "ixlavan_installation_id"

        const val ORDER_ID = "order_id"

        const val PUSH_TEXT = "push_text"
    }

    /**
     * MainScope runs on the main dispatcher with a SupervisorJob, so one failed launch does not
     * cancel the others.
     */
    val applicationScope: CoroutineScope = MainScope()

    val prefs: SharedPreferences by lazy {
        getSharedPreferences("config", MODE_PRIVATE)
    }

    internal val authHelper by inject<IxlavanAuthService>()

    val installationsController: InstallationsController by inject()

    override val installationListStore: InstallationListStore by inject()

    private val userInfoStoreLazy by inject<UserInfoStore>()

    override fun userInfoStore(): UserInfoStore = userInfoStoreLazy

    override val apiClient by inject<ApiClient>()

    /**
     * Yields "token:shop.installer.ixlavan".
     */
    val ixlavanScope: String =
        listOf(
            "shop",
            "installer",
            "ixlavan",
        ).joinToString(prefix = "token:", separator = ".")

    /**
     * The id is generated on first use: a random UUID with its 4 dashes removed leaves 32 hex
     * characters, and it is saved at once. clearUserData spares the "device_id" key, so the id
     * survives sign-out.
     */
    internal fun deviceId(): String {
        return prefs.getString("device_id", null) ?: UUID.randomUUID().toString()
            .replace("-", "")
            .also { newDeviceId ->
                prefs.edit {
                    putString("device_id", newDeviceId)
                }
            }
    }

    /**
     * The account server: the system property ixlavan.host when a run or test sets it (such as
     * http://127.0.0.1:8081 for the stand-in), else the app's own.
     */
    override fun getWAIDHost(): String = System.getProperty("ixlavan.host") ?: "https://www.ixlavan.com"

    fun createWAIDClient(auth: IxlavanAuthInterface, httpClient: HttpClient) =
        WAIDClient(httpClient, get<Gson>(), getWAIDHost(), auth)

    override fun onCreate() {
        super.onCreate()

        // deviceId() reads prefs, which comes from getSharedPreferences and not from Koin, so it
        // works before startKoin.
        configureIxlavanAuth {
            clientId = "IXLAVAN_CLIENT_ID"
            deviceId = deviceId()
            authEndpoint = "${getWAIDHost()}/id/oauth2/auth/code"
            tokenEndpoint = "${getWAIDHost()}/id/oauth2/auth/token"
            callbackUri = "com.ixlavan.shopscript://oidc_callback"
            scope = hashSetOf(ixlavanScope)
        }

        // Every module the app declares; SystemServicesModule holds the DownloadManager.
        startKoin(KoinStartConfig(this))

        applicationScope.launch { collectAuthState() }

        // Initialize OneSignal.
        OneSignal.initWithContext(this)
        OneSignal.setAppId("ONESIGNAL_APP_ID")

        // При переходе по deep-link'у достаем ид заказа.
        OneSignal.setNotificationOpenedHandler {
            applicationScope.launch {
                val intent = Intent(applicationContext, ShopScriptActivity::class.java)

                // optString and optInt return the given or default value rather than throwing when
                // a key is missing.
                val data = it.notification.additionalData

                val shopUrl = data.optString("shop_url", "")
                // A missing shop_url is looked up as "". If no installation matches, the extra is
                // an empty string.
                val installationId =
                    installationsController.getInstallationByUrl(shopUrl)?.id.orEmpty()

                intent.action = OPEN_ORDER
                intent.putExtra(INSTALLATION_ID, installationId)
                // A payload without an int order_id yields 0.
                intent.putExtra(ORDER_ID, data.optInt(ORDER_ID))
                intent.putExtra(PUSH_TEXT, it.notification.body)
                // Starting an activity from the application context and not from an activity
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

                startActivity(intent)
            }
        }

        MainScope().launch {
            // This launch runs in a new MainScope outside applicationScope.
            installationsController.updateInstallations()
        }
    }

    fun clearUserData() {
        installationsController.clearInstallations()
        getDatabasePath("dummy").parentFile?.listFiles()?.filter {
            // The check is made on the file name, and the whole name must match. For example,
            // "teamwork_ab-12" is deleted, but "teamwork_ab.db" and "teamwork_AB" are kept.
            Regex("teamwork_[0-9a-z\\-]+").matches(it.absolutePath.split("/").last())
        }?.forEach(File::delete)
        // These two IO coroutines run concurrently, and clearUserData returns before either of
        // them finishes.
        applicationScope.launch(Dispatchers.IO) {
            inject<TokenCache>().value.clear()
            inject<IxlavanDatabase>().value.installationDao().purge()
        }
        applicationScope.launch(Dispatchers.IO) {
            getKoinScope().get<Configuration>().clear()
        }
        prefs.edit {
            // Keys are read from prefs.all before the batch is applied, so every other key is
            // removed in one edit.
            prefs.all.keys.forEach {
                if (it != "device_id") {
                    remove(it)
                }
            }
        }
    }

    /**
     * Signing out only clears local data through clearUserData.
     */
    override fun signOut() {
        clearUserData()
    }

    override fun mainActivityClass(): Class<out Activity> = ShopScriptActivity::class.java
}
