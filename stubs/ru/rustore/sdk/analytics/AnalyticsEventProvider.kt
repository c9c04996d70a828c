// Stand-in for the RuStore SDK's analytics hook (ru.rustore.sdk), which no registry serves: the SDK
// reports its own use to the store app, which is absent here, so the event goes nowhere.
package ru.rustore.sdk.analytics

import android.content.Context
import ru.rustore.sdk.analytics.event.common.SdkInfoAnalyticsEvent

object AnalyticsEventProvider {
    fun postAnalyticsEvent(context: Context, packageName: String, event: SdkInfoAnalyticsEvent) {}
}
