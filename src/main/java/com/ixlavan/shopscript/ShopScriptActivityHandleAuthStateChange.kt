/*
 * Replaces the user info model's data with a UserInfo of three empty strings.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.model.UserInfo

internal suspend fun ShopScriptActivity.handleAuthStateChange() {
    userInfoController.userInfoModel.setUserInfo(UserInfo("", "", ""))
}
