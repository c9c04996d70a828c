/*
 * Calls the account server's HTTP endpoints through a Ktor client, building each URL from host
 * plus a fixed path. Calls that need a bearer token get it from withFreshAccessToken. Most turn
 * any thrown error into a Response failure, but postHeadlessToken rethrows and the token-taking
 * signOut lets exceptions escape.
 */
package com.ixlavan.waid

import com.ixlavan.api.Response
import com.ixlavan.auth.withFreshAccessToken
import com.ixlavan.x.common.CloudSignup
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

/**
 * The account server's calls that need no installation: sign-in codes, the headless token, cloud
 * sign-up and sign-out. [clientId] is the app's client ID.
 */
class WAIDClient(internal val http: HttpClient, internal val host: String, internal val clientId: String) {

    /**
     * The caller's lambda fills a fresh builder, which becomes the JSON body; a failure from the
     * token helper or the post is caught alike.
     */
    internal suspend fun postCloudSignUp(build: CloudSignup.Builder.() -> Unit): Response<CloudSignupResponse> = try {
        val model = withFreshAccessToken { accessToken ->
            http.post<CloudSignupResponse>("$host/id/api/v1/cloud/signup/") {
                headers {
                    append("Authorization", "Bearer $accessToken")
                }
                contentType(ContentType.Application.Json)
                body = CloudSignup(CloudSignup.Builder().apply(build))
            }
        }
        Response.success(model)
    } catch (e: Throwable) {
        Response.failure(e)
    }

    internal suspend fun postHeadlessToken(): HeadlessTokenResponse {
        val response = try {
            // The form-encoded body carries only client_id and no Authorization header is set, so
            // no token is needed here.
            val model = http.post<HeadlessTokenResponse>("$host/id/oauth2/auth/headless/token/") {
                body = FormDataContent(Parameters.build {
                    append("client_id", clientId)
                })
            }
            Response.success(model)
        } catch (e: Throwable) {
            Response.failure(e)
        }
        // Unwrap the result, rethrowing the failure cause
        if (!response.isSuccess) {
            throw response.failureCause
        }
        return response.success
    }

    suspend fun signOut(): Response<Unit> = try {
        val model: Unit = withFreshAccessToken { accessToken ->
            signOut(accessToken)
        }
        Response.success(model)
    } catch (e: Throwable) {
        Response.failure(e)
    }

    /** Ends the session of [accessToken] on the server: its tokens stop working. */
    suspend fun signOut(accessToken: String) {
        http.post<Unit>("$host/id/api/v1/logout/") {
            header(HttpHeaders.Authorization, "Bearer $accessToken")
        }
    }

    companion object {
        /**
         * Lets callers sign out without a client of their own; signOut with a token never reads
         * clientId.
         */
        suspend fun signOut(httpClient: HttpClient, waidHost: String, accessToken: String): Response<Unit> =
            Response.wrap { WAIDClient(httpClient, waidHost, "").signOut(accessToken) }
    }
}
