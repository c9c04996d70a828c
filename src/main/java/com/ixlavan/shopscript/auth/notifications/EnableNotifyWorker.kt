/*
 * Re-enables push delivery on the shop backend for each known installation whose saved setting and
 * the system both allow notifications. It reads the current installations, opens each one's own
 * preferences store through Koin, keeps those that qualify, then calls enablePushes with the
 * injected client id. Errors other than cancellation are only logged, and the job still reports
 * success, so WorkManager does not retry it.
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
import com.ixlavan.shop.ShopScriptApiClientFactory
import com.ixlavan.x.installations.InstallationsController
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier

class EnableNotifyWorker(val context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters), KoinComponent {

    private val installationsController by inject<InstallationsController>()
    private val apiClient: ApiClient by inject()
    private val waidAuthenticator: WAIDAuthenticator by inject()
    private val clientId: String by inject(StringQualifier("onesignal_user_id"))

    /**
     * Read from each installation's store; a missing entry counts as off.
     */
    private val notificationsEnabled = booleanPreferencesKey("notifications_enabled")

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val installations = installationsController.mutableInstallations.value
            if (null == installations) {
                // nothing to do without installations
                return@withContext Result.success()
            }
            installations.filter { installation ->
                val installDataStorage = getKoin()
                        .get<DataStore<Preferences>> {
                            // The installation id picks that installation's own DataStore.
                            parametersOf(installation.id)
                        }
                val enabled = installDataStorage.data.map {
                    val pushes = it[notificationsEnabled] ?: false
                    // pushes count only if the system also allows notifications
                    pushes && (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
                }.first()
                enabled
            }.forEach {
                // If one installation's call throws, the remaining ones are skipped.
                ShopScriptApiClientFactory(apiClient, waidAuthenticator)
                        .instanceForInstallation(it)
                        .enablePushes(clientId)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not swallowed by the broader Throwable catch below.
            throw e
        } catch (e: Throwable) {
            Log.e("NOTIFYWORK", "Enable notify worker failed", e)
        }

        // Reached after success, after no installations, and after a logged failure alike.
        Result.success()
    }

    companion object

}
