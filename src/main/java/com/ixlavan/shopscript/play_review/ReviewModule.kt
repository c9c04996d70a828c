/*
 * Registers the RuStore review manager and IxlavanReviewManagerImpl as Koin singletons, the latter
 * under the IxlavanReviewManager interface.
 */
package com.ixlavan.shopscript.play_review

import android.content.Context
import org.koin.dsl.module
import ru.rustore.sdk.analytics.AnalyticsEventProvider
import ru.rustore.sdk.analytics.event.common.SdkInfoAnalyticsEvent
import ru.rustore.sdk.review.RuStoreReviewManager

val playReviewModule = module {
    single {
        val application = get<Context>()
        val packageName = application.packageName
        // Runs once, when the singleton is first created, and needs a Context in the Koin graph.
        AnalyticsEventProvider.postAnalyticsEvent(
            application,
            packageName,
            SdkInfoAnalyticsEvent("kotlin")
        )
        return@single RuStoreReviewManager(application.applicationContext)
    }
    single<IxlavanReviewManager> {
        return@single IxlavanReviewManagerImpl()
    }
}
