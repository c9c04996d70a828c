/*
 * Implements TrackingInterface by forwarding each call to the injected FirebaseCrashlytics or
 * FirebaseAnalytics instance. Crash reports receive custom keys and a user id, while analytics
 * receives an app-open event and screen-view events.
 */
package com.ixlavan.shopscript

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlavan.shopscript.common.TrackingInterface

class FirebaseTracking(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val firebaseCrashlytics: FirebaseCrashlytics,
) : TrackingInterface {

    override fun addCustomKeyCrashlytics(key: String, data: String) {
        firebaseCrashlytics.setCustomKey(key, data)
    }

    override fun trackCreate() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null)
    }

    override fun addUserIdCrashlytics(userId: String) {
        firebaseCrashlytics.setUserId(userId)
    }

    override fun trackScreenView(screenName: CharSequence?, screenClass: CharSequence?) {
        // A null screen name logs nothing, and a null screenClass reuses the name, so a view named
        // "Cart" with no class logs SCREEN_CLASS "Cart".
        screenName?.let {
            val screenClassName = screenClass ?: screenName
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
                param(FirebaseAnalytics.Param.SCREEN_NAME, screenName.toString())
                param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClassName.toString())
            }
        }
    }
}
