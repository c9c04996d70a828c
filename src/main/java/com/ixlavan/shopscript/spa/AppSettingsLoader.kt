/*
 * Suspends for the first AppSettings emitted by getSettings(false); the cast cannot fail because
 * the filter matched the type.
 */
package com.ixlavan.shopscript.spa

import com.ixlavan.shopscript.controller.AppSettings
import kotlinx.coroutines.flow.first

suspend fun SpaFragment.appSettingsLoader(): AppSettings =
    settingsController.getSettings(false).first { isAppSettings(it) } as AppSettings
