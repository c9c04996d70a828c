package com.ixlavan.shopscript.controller

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * A generic FlowCollector that casts each value to Preferences and reads the banner key; values of
 * other types fail with ClassCastException.
 */
private class ConfigurationControllerImplWebAppBannerDismissedFlowMapCollector<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        prefs[ConfigurationControllerImpl.bannerDismissedKey]
        TODO()
    }
}
