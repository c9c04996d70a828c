/*
 * Reports whether a Settings value is an AppSettings; it is marked suspend but never suspends.
 */
package com.ixlavan.shopscript.spa

import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.Settings

@Suppress("RedundantSuspendModifier")
suspend fun isAppSettings(settings: Settings): Boolean =
    settings is AppSettings
