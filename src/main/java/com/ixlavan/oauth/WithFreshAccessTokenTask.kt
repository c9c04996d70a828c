/*
 * Adapts a suspending lambda into an AccessTokenTask: apply passes the token and error straight to
 * it and returns its result.
 */
package com.ixlavan.oauth

import com.ixlavan.auth.AccessTokenTask

internal class WithFreshAccessTokenTask<R>(private val task: suspend (accessToken: String?, error: Throwable?) -> R) :
    AccessTokenTask<R> {
    override suspend fun apply(accessToken: String?, error: Throwable?): R =
        task(accessToken, error)
}
