package com.ixlavan.shopscript.controller

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exposes a Preferences flow as a Flow<Boolean> by returning an anonymous Flow that implements
 * collect directly.
 */
internal fun Flow<Preferences>.webappBannerDismissedMap(
): Flow<Boolean> {
    return object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            TODO()
        }
    }
}
