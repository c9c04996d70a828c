/*
 * Passes the deferred app settings straight to getCurrencies and returns the map it builds.
 */
package com.ixlavan.shopscript.spa

import com.ixlavan.shopscript.controller.AppSettings
import kotlinx.coroutines.Deferred

suspend fun SpaFragment.currenciesLoader(
    settings: Deferred<AppSettings>
): Map<String, String> =
    getCurrencies(settings)
