package com.ixlavan.api

/**
 * Where [ApiModule] keeps the access tokens of each installation API and the authorization codes
 * that are exchanged for them.
 */
interface TokenCache {
    suspend fun clear()

    suspend fun get(clientId: String, userId: String): AccessToken?

    fun getAuthCode(clientId: String): String?

    suspend fun set(clientId: String, userId: String, token: AccessToken)

    suspend fun setAuthCode(clientId: String, code: String)
}
