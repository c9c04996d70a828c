package com.ixlavan.shopscript.controller

import kotlinx.coroutines.flow.Flow

interface SettingsController {

    val timeShift: Int

    fun getSettings(isRealtime: Boolean): Flow<DataWrapper<Settings>>

    /**
     * Callers that leave out the arguments get edition false and isPos true.
     */
    fun getRights(
        edition: Boolean = false,
        isPos: Boolean = true,
    ): Flow<DataWrapper<SalesChannelRights>>

}
