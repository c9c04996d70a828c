/*
 * Reports a non-fatal error to Firebase, and does nothing when the message is null. It sets
 * Crashlytics keys for the API type and for any non-blank debug text, logs an analytics event with
 * the message and API type, then records a Throwable that wraps the message with the original
 * exception as its cause.
 */
@file:JvmName("TrackingInterfaceKt")

package com.ixlavan.shopscript.common

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

fun recordNonFatalException(message: String?, exception: Throwable? = null, api: String? = null, debugInfo: String? = null) {
    if (message == null) {
        return
    }
    api?.let {
        FirebaseCrashlytics.getInstance().run {
            setCustomKey("api_type", it)
        }
    }
    debugInfo?.apply {
        if (debugInfo.isNotBlank()) {
            setDebugInfo(0, this)
        }
    }

    Firebase.analytics.logEvent("errorAlert_serverError") {
        api?.apply {
            param("api_type", api)
        }
        param("errorMessage", message)
    }
    FirebaseCrashlytics.getInstance().recordException(Throwable(message, exception))
}

/** Splits the value over up to ten debug_info keys of at most 1024 characters each */
private fun setDebugInfo(index: Int, value: String) {
    if (index > 9) return

    // Example: a 2500-character value is stored as chunks of 1024, 1024 and 452 characters under
    // indexes 0, 1 and 2.
    if (value.length > 1024) {
        FirebaseCrashlytics.getInstance().run {
            setCustomKey("debug_info$index", value.substring(0, 1024))
        }
        setDebugInfo(index + 1, value.substring(1024))
    } else {
        FirebaseCrashlytics.getInstance().run {
            setCustomKey("debug_info$index", value)
        }
    }
}
