package com.ixlavan.shopscript.model

import com.ixlavan.oauth.OAuthHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AuthModel(val authHelper: OAuthHelper) {
    /** The signed-in user while their info is known, else null. */
    val _loginInfo = MutableStateFlow<LoginInfo?>(null)

    /**
     * Seeded with the current state so value is right at once; Eagerly starts collecting
     * on the first call, and that one flow is shared by every later call.
     */
    fun isAuthorized(): StateFlow<Boolean> = authorized

    private val authorized: StateFlow<Boolean> by lazy {
        authHelper.authStateFlow
            .map { it.isAuthorized }
            .stateIn(GlobalScope, SharingStarted.Eagerly, authHelper.authStateFlow.value.isAuthorized)
    }
}
