package com.ixlavan.waid

import com.ixlavan.api.Response
import com.ixlavan.auth.withFreshAccessToken

class WAIDClient {

    suspend fun signOut(): Response<Unit> {
        // Any exception, including one from the token refresh, becomes a failure Response.
        return try {
            withFreshAccessToken { signOut(it) }
            Response.success(Unit)
        } catch (e: Throwable) {
            Response.failure(e)
        }
    }
}
