/*
 * Wraps a Preferences flow so that an IOException during collection is logged and replaced by one
 * emission of empty preferences, after which the flow completes. Any other throwable is rethrown
 * unchanged.
 */
package com.ixlavan.shopscript.controller

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Preferences>.handleBannerDismissedError(
        e: Throwable
) {
    when (e) {
        is IOException -> {
            Log.w("CONFIGURATION", "Error while reading preferences", e)
            // Lookups on empty preferences return null, so readers see the dismissed flag as
            // unset.
            emit(emptyPreferences())
        }
        else -> {
            throw e
        }
    }
}

/**
 * Emits empty preferences when reading fails with an IOException.
 */
internal fun Flow<Preferences>.webappBannerDismissedCatch(
): Flow<Preferences> {
    return object : Flow<Preferences> {
        override suspend fun collect(collector: FlowCollector<Preferences>) {
            try {
                this@webappBannerDismissedCatch.collect(collector)
            } catch (e: Throwable) {
                collector.handleBannerDismissedError(e)
            }
        }
    }
}
