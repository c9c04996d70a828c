/*
 * A background job that finds each known installation whose notifications are on, both in its own
 * stored preference and at the system level, and asks that installation's server to disable pushes
 * for the injected client id. The installation list is read first, then each installation's
 * preference store is checked, and only the matches get an API client and a disable call. Errors
 * are logged, and the job still reports success, so WorkManager does not retry it.
 */
package com.ixlavan.shopscript.auth.notifications

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ixlavan.api.ApiClient
import com.ixlavan.api.WAIDAuthenticator
import com.ixlavan.oauth.OAuthHelper
import com.ixlavan.shop.ShopScriptApiClientFactory
import com.ixlavan.x.installations.Installation
import com.ixlavan.x.installations.InstallationsController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier
import org.koin.java.KoinJavaComponent

class DisableNotifyWorker(private val context: Context, parameters: WorkerParameters):
    CoroutineWorker(context, parameters), KoinComponent {

    private val authHelper: OAuthHelper by KoinJavaComponent.inject(OAuthHelper::class.java)
    private val installationsController: InstallationsController by KoinJavaComponent.inject(InstallationsController::class.java)
    private val apiClient: ApiClient by KoinJavaComponent.inject(ApiClient::class.java)
    private val waidAuthenticator: WAIDAuthenticator by KoinJavaComponent.inject(WAIDAuthenticator::class.java)
    private val clientId: String by KoinJavaComponent.inject(String::class.java, StringQualifier("onesignal_user_id"))

    /**
     * Key read from each installation's own preference store; a missing value counts as off.
     */
    private val NOTIFICATIONS_ENABLED = booleanPreferencesKey("notifications_enabled")

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // With no installation list yet, the job ends as a success without any network call.
            val installations = installationsController.mutableInstallations.value ?: return@withContext Result.success()
            val localEnabledInstallations = mutableListOf<Installation>()
            // Each installation has its own DataStore, resolved from Koin by its id; first() takes
            // the current stored value only.
            installations.forEach { installation ->
                val enabled = getKoin().get<DataStore<Preferences>> { parametersOf(installation.id)}.data.map { preferences ->
                    (preferences[NOTIFICATIONS_ENABLED] == true) && (context.getSystemService(
                        Context.NOTIFICATION_SERVICE
                    ) as NotificationManager).areNotificationsEnabled()
                }.first()
                // For example, a stored true with system notifications blocked for the app leaves
                // the installation out.
                if (enabled) localEnabledInstallations.add(installation)
            }
            localEnabledInstallations.forEach {
                // A client is built per installation so each disable call goes to that
                // installation's server.
                val apiClient = ShopScriptApiClientFactory(apiClient, waidAuthenticator).instanceForInstallation(it)
                apiClient.disablePushes(clientId)
            }
        }
        catch (e: Throwable) {
            // One installation throwing stops the calls for all that follow, since this catch
            // wraps both loops.
            Log.e("NOTIFYWORK", "Disable notify worker failed", e)
        }
        Result.success()
    }

    companion object {}
}
