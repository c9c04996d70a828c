/*
 * Exposes the current user info as a StateFlow that may be null. The suspending setter accepts
 * only non-null values.
 */
package com.ixlavan.x.common

import com.ixlavan.waid.UserInfo
import kotlinx.coroutines.flow.StateFlow

interface UserInfoStore {
    val userInfo: StateFlow<UserInfo?>

    suspend fun setUserInfo(info: UserInfo)
}
