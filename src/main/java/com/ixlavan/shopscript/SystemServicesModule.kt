/*
 * Provides system services as Koin singletons, each built from the Context that Koin resolves. A
 * Context definition must therefore exist before any of these services is first requested.
 */
package com.ixlavan.shopscript

import android.app.DownloadManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager
import org.koin.dsl.module
import org.koin.dsl.ModuleDeclaration

val SystemServicesModule = module {
    // Менеджер загрузок DownloadManager
    single<DownloadManager> {
        // getSystemService(String) returns Any?, so the result is cast to the declared type.
        get<Context>().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    // Менеджер уведомлений
    single {
        NotificationManagerCompat.from(get<Context>())
    }

    // Менеджер фоновых задач
    single {
        WorkManager.getInstance(get<Context>())
    }
}

/** KoinStartConfig's entry for the system services. */
internal val systemServicesModuleDeclaration: ModuleDeclaration = { includes(SystemServicesModule) }
