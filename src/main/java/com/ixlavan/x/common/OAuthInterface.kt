/*
 * Suspending OAuth operations. headlessToken passes a String and the token response to the
 * caller's block and returns whatever that block returns.
 */
package com.ixlavan.x.common

import android.net.Uri
import com.ixlavan.oauth.OAuthHelper.TokenResponse as OAuth

interface OAuthInterface {
    suspend fun <R> headlessToken(clientId : String, code : String, block : (String, OAuth) -> R): R
    suspend fun requestAuthCode(redirectUri : String, permission : String): Uri
    suspend fun qrToken(state: String): String
}
