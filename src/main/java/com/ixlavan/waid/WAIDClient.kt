package com.ixlavan.waid

import com.ixlavan.api.Response
import com.ixlavan.auth.withFreshAccessToken
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.contentType

internal class WAIDClient {

    /**
     * Any error, including one while obtaining the access token, comes back as a failed Response
     * rather than being thrown.
     */
    internal suspend fun postCloudSignUp(build: CloudSignup.Builder.() -> Unit): Response<CloudSignupResponse> = try {
        val model = withFreshAccessToken { accessToken ->
            client.post<CloudSignupResponse>("$host/id/api/v1/cloud/signup/") {
                headers {
                    append("Authorization", "Bearer $accessToken")
                }
                contentType(ContentType.Application.Json)
                // The caller's block configures a new Builder on each call.
                body = CloudSignup(CloudSignup.Builder().apply(build))
            }
        }
        Response.success(model)
    } catch (e: Throwable) {
        Response.failure(e)
    }

    /**
     * Unlike the other calls, this one throws on failure instead of returning a failed Response,
     * and it sends no bearer token, only the client id.
     */
    internal suspend fun postHeadlessToken(): HeadlessTokenResponse {
        val response = try {
            val model = client.post<HeadlessTokenResponse>("$host/id/oauth2/auth/headless/token/") {
                // The body is form-encoded, while the signup call sends JSON.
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

}
