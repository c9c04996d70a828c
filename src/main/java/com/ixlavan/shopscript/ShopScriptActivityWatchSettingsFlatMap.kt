/*
 * Supplies the step that turns a SettingsController into its flow of Settings.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.controller.Settings
import com.ixlavan.shopscript.controller.SettingsController
import kotlinx.coroutines.flow.Flow

/** SettingsWatcher's third step: each controller's settings. */
internal fun watchSettingsFlatMap(): suspend (SettingsController) -> Flow<Settings> = ::settingsOf

internal suspend fun settingsOf(controller: SettingsController): Flow<Settings> {
    // Passes false to getSettings; what that flag selects is decided inside SettingsController.
    return controller.getSettings(false)
}
