/*
 * Returns the API client's token string, or null when getTokenOrNull yields no token.
 */
package com.ixlavan.shopscript.spa

suspend fun SpaFragment.tokenLoader(): String? =
    apiClient.getTokenOrNull()?.token
