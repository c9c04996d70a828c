package com.ixlavan.shopscript

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat

class SettingsWatcher(private val activity: ShopScriptActivity) {
    suspend fun run() {
        // Nulls are dropped, flatMapConcat handles values strictly in order, and
        // distinctUntilChanged skips consecutive equal results.
        activity.installationModuleState.isLoaded
            .watchSettingsFilter()
            .watchSettingsMap(activity)
            .filterNotNull()
            .flatMapConcat(watchSettings4())
            .distinctUntilChanged()
            .collect(watchSettings5(activity))
    }
}
