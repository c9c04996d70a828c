// Stand-in for the RuStore SDK's analytics hook (see AnalyticsEventProvider.kt): the SDK-info event.
package ru.rustore.sdk.analytics.event.common

class SdkInfoAnalyticsEvent(val sdkType: String)
