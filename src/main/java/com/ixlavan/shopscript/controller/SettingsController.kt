/*
 * Exposes settings and rights as flows, along with an integer time shift.
 */
package com.ixlavan.shopscript.controller

import com.ixlavan.shop.Rights
import kotlinx.coroutines.flow.Flow

interface SettingsController {

    val timeShift: Int

    fun getSettings(isRealtime: Boolean): Flow<Settings>

    fun getRights(
        edition: Boolean = false,
        isPos: Boolean = true,
    ): Flow<Rights>

}
