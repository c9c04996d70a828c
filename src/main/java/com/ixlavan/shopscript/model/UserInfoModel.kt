/*
 * Keeps a UserInfo in SharedPreferences and in an in-memory state flow. The flow is seeded from
 * stored values when the model is built, and setUserInfo writes the preferences before it replaces
 * the flow value.
 */
package com.ixlavan.shopscript.model

import android.content.SharedPreferences

import kotlinx.coroutines.flow.MutableStateFlow

class UserInfoModel(
    private val prefs: SharedPreferences
) {
    private val _userInfo: MutableStateFlow<UserInfo> = MutableStateFlow(
        UserInfo(
            prefs.getString("username", "")!!,
            prefs.getString("email", "")!!,
            prefs.getString("userpic", "")!!
        )
    )

    suspend fun setUserInfo(userInfo: UserInfo) =
        with(prefs.edit()) {
            putString("username", userInfo.username)
            // A null email removes the key, so after a restart the flow starts with an empty
            // string, not null.
            putString("email", userInfo.email)
            putString("userpic", userInfo.userpic)
            apply()
            _userInfo.value = userInfo
        }

    companion object
}
