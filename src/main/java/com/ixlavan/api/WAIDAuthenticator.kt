package com.ixlavan.api

/**
 * Hands out the OAuth2 authorization codes that [ApiModule] exchanges for installation API tokens.
 */
interface WAIDAuthenticator {
    /**
     * @return a code for each of [installationIds] that the account may use, keyed by installation ID.
     */
    suspend fun getInstallationApiAuthCodes(installationIds: Set<String>): Response<Map<String, String>>
}
