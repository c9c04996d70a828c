package com.ixlavan.shopscript.common

/**
 * Screen-view tracking plus user id and custom keys for crash reports.
 */
interface TrackingInterface {
    fun trackScreenView(screenName: CharSequence?, page: CharSequence?)

    fun addUserIdCrashlytics(userId: String)

    fun addCustomKeyCrashlytics(key: String, value: String)

    /** Records that the main screen was created. */
    fun trackCreate()

    companion object
}
