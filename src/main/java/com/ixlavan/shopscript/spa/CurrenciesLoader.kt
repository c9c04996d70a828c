package com.ixlavan.shopscript.spa

import com.ixlavan.shopscript.controller.Settings
import kotlinx.coroutines.Deferred

/**
 * Passes the still-pending settings through to getCurrencies.
 */
suspend fun SpaFragment.currenciesLoader(
    settings: Deferred<Settings?>
): Map<String, String> =
    getCurrencies(settings)
