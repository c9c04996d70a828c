/*
 * Feeds the module's isLoaded flow through the watchSettings helpers: filter, map to settings,
 * drop nulls, flatten, then navigate.
 */
package com.ixlavan.shopscript

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat

/** Follows the current installation's settings and routes by them; ObserveInstallations restarts it per installation. */
internal suspend fun ShopScriptActivity.observeSettingsRights() = SettingsWatcher(this).run()

class SettingsWatcher(private val activity: ShopScriptActivity) {
    suspend fun run() {
        activity.installationModuleState.isLoaded
            .watchSettingsFilter()
            .watchSettingsMap(activity)
            .filterNotNull()
            .flatMapConcat(watchSettingsFlatMap())
            .distinctUntilChanged()
            .collect(watchSettingsNavigation(activity))
    }
}
