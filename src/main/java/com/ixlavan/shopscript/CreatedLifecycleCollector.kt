/*
 * While the activity is at least CREATED, waits for the first non-null installations value. If
 * that list is non-empty and the user is authorized, it enqueues a one-off EnableNotifyWorker that
 * runs only with a network connection. The block is cancelled once the lifecycle falls below
 * CREATED.
 */
package com.ixlavan.shopscript

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.impl.WorkManagerImpl
import com.ixlavan.shopscript.auth.notifications.EnableNotifyWorker
import kotlinx.coroutines.flow.firstOrNull

class CreatedLifecycleCollector(private val activity: ShopScriptActivity) {
    suspend fun run() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // firstOrNull yields null only if the flow completes without a non-null item, and
            // isNullOrEmpty then skips the enqueue.
            val installations = activity.installationsController.mutableInstallations.firstOrNull {
                it != null
            }
            if (!installations.isNullOrEmpty() && activity.authModel.isAuthorized().value) {
                // Включаем уведомления, когда установки загружены и пользователь авторизован
                val worker = OneTimeWorkRequestBuilder<EnableNotifyWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()
                WorkManagerImpl.getInstance(activity.applicationContext).enqueue(listOf(worker))
            }
        }
    }
}
