/*
 * A ConfigurationController implementation that holds a Configuration. Its companion defines the
 * DataStore boolean key under which the web-app banner's dismissed flag is stored.
 */
package com.ixlavan.shopscript.controller

import androidx.datastore.preferences.core.booleanPreferencesKey
import com.ixlavan.shopscript.common.Configuration

internal class ConfigurationControllerImpl(
        private val configuration: Configuration
) : ConfigurationController {

    companion object {
        val bannerDismissedKey = booleanPreferencesKey("webappBannerDismissed")
    }
}
