/*
 * An access-token task that posts the app's client IDs to the client-auth endpoint and returns the
 * server's response deserialized as a map of strings.
 */
package com.ixlavan.oauth

import com.ixlavan.auth.AccessTokenTask
import com.ixlavan.waid.ClientTokenRequest
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

class InstallationCodesTask(
    private val helper: OAuthHelper,
    private val appClientIDs: Set<String>,
) : AccessTokenTask<Map<String, String>> {
    override suspend fun apply(accessToken: String?, e: Throwable?): Map<String, String> {
        // If the token step failed, its error is rethrown unchanged and no request is sent.
        if (e != null) throw e
        return helper.httpClient.post<Map<String, String>>("${helper.urlBase}/id/api/v1/auth/client/") {
            // The token is sent as a bearer header even when it is null.
            headers(AuthorizationHeaderBlock(this@post, accessToken))
            contentType(ContentType.Application.Json)
            body = ClientTokenRequest(appClientIDs)
        }
    }
}
