/*
 * Fetches the user's profile through the WAID client and, on success, copies name, email and
 * userpic into the shared user info model.
 */
package com.ixlavan.shopscript.controller

import com.ixlavan.shopscript.model.UserInfo
import com.ixlavan.shopscript.model.UserInfoModel
import com.ixlavan.x.common.WAIDClientInterface

class UserInfoController(
    val userInfoModel: UserInfoModel,
    private val waidClient: WAIDClientInterface
) {
    suspend fun updateUserInfo() {
        val userInfoResponse = waidClient.getUserInfo()
        // On failure the model keeps its previous value and the response is dropped without being
        // reported.
        if (userInfoResponse.isSuccess) {
            val userInfo = userInfoResponse.success!!
            userInfoModel.setUserInfo(UserInfo(userInfo.name, userInfo.email, userInfo.userpic))
        }
    }
}
