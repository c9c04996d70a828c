/*
 * Registers a Koin factory, under the name "DisableNotifyWorker", that builds a one-time
 * WorkManager request to run DisableNotifyWorker. The request is held back until the device has a
 * connected network.
 */
package com.ixlavan.shopscript

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import com.ixlavan.shopscript.auth.notifications.DisableNotifyWorker
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.ModuleDeclaration

/**
 * Модуль Koin класса [OneTimeWorkRequest], используемый для запуска [DisableNotifyWorker]
 */
val DisableNotifyWorkerModule = module {
    // This is a factory, not a single, so every lookup with this name builds a new request with
    // its own id.
    factory(named("DisableNotifyWorker")) {
        val workRequestBuilder = OneTimeWorkRequestBuilder<DisableNotifyWorker>()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        workRequestBuilder
            .setConstraints(constraints)

        workRequestBuilder.build()
    }
}

/** KoinStartConfig's entry for the push-disabling work request. */
internal val disableNotifyWorkerModuleDeclaration: ModuleDeclaration = { includes(DisableNotifyWorkerModule) }
