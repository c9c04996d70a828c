package com.ixlavan.auth

/**
 * Work that needs the account's access token: it is given a fresh token, or the error that kept
 * one from being had (then the token is null).
 */
interface AccessTokenTask<R> {
    suspend fun apply(accessToken: String?, error: Throwable?): R
}
