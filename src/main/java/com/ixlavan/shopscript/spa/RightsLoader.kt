/*
 * Suspends for the first rights value from the settings controller and returns its raw string.
 */
package com.ixlavan.shopscript.spa

import kotlinx.coroutines.flow.first

suspend fun SpaFragment.rightsLoader(): String =
    settingsController.getRights().first().raw
