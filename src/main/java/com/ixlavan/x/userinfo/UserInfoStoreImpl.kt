/*
 * Keeps one UserInfo as JSON under a single SharedPreferences key and exposes it as a StateFlow.
 * The flow starts as null, and a coroutine on the IO dispatcher loads any stored value when the
 * store is built. setUserInfo writes the preferences first and then updates the flow.
 */
package com.ixlavan.x.userinfo

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.ixlavan.waid.UserInfo
import com.ixlavan.x.common.UserInfoStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class UserInfoStoreImpl(
    scope: CoroutineScope,
    private val prefs: SharedPreferences, private val gson: Gson
) : UserInfoStore {

    companion object {
        private const val KEY = "user_data"
    }

    private val _userInfo: MutableStateFlow<UserInfo?> = MutableStateFlow(null)
    override val userInfo: StateFlow<UserInfo?>
        get() = _userInfo

    init {
        scope.launch(Dispatchers.IO) {
            // With no stored entry, the flow stays null.
            val json = prefs.getString(KEY, null) ?: return@launch
            // compareAndSet keeps a value that setUserInfo set before this load finished from
            // being replaced by the older stored one.
            _userInfo.compareAndSet(null, gson.fromJson(json, UserInfo::class.java))
        }
    }

    override suspend fun setUserInfo(userInfo: UserInfo) {
        withContext(Dispatchers.IO) {
            // Uses the default edit mode, which is apply rather than commit, so the disk write
            // itself is asynchronous.
            prefs.edit {
                putString(KEY, gson.toJson(userInfo))
            }
            _userInfo.value = userInfo
        }
    }
}
