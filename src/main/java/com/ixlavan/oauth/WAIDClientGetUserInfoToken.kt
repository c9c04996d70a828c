/*
 * Gives Gson the UserInfo type to deserialize a JSON body into.
 */
package com.ixlavan.oauth

import com.google.gson.reflect.TypeToken
import com.ixlavan.waid.UserInfo

class WAIDClientGetUserInfoToken : TypeToken<UserInfo>()
