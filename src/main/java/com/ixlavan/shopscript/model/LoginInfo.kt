package com.ixlavan.shopscript.model

import com.ixlavan.waid.UserInfo

/**
 * The signed-in user as AuthModel holds it, made from the account's user info.
 */
class LoginInfo(val userInfo: UserInfo, val token: String) {
    companion object {
        fun fromUserInfoState(userInfo: UserInfo, token: String) = LoginInfo(userInfo, token)
    }
}
