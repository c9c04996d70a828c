package com.ixlavan.auth

/**
 * The signed-in account as the other modules use it: a fresh access token for a task.
 */
interface IxlavanAuthInterface {
    suspend fun <R> withFreshAccessToken(task: AccessTokenTask<R>): R
}
