/*
 * Sets the banner-dismissed flag to true, for use inside a DataStore edit block.
 */
package com.ixlavan.shopscript.controller

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setWebAppBannerDismissed() {
    this[ConfigurationControllerImpl.bannerDismissedKey] = true
}
