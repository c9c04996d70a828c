/*
 * Sends an authenticated POST to url once an access token is available. It keeps the raw response
 * in the shared Ref for the caller and parses the body text with the client's Gson into the type
 * that StringTypeToken supplies.
 */
package com.ixlavan.oauth

import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import kotlin.jvm.internal.Ref

class WAIDClientForceLicenseDoPost(
    private val response: Ref.ObjectRef<HttpResponse>,
    private val client: WAIDClient,
    private val url: String,
    private val installationId: String,
    private val slug: String
) : suspend (String, Throwable?) -> String {

    override suspend fun invoke(accessToken: String, cause: Throwable?): String {
        // A non-null cause means getting the token failed, so it is rethrown unchanged and no
        // request is sent.
        if (cause != null) throw cause

        response.element = client.client.post<HttpResponse>(url) {
            headers(
                ForceLicenseHeaders(
                    this,
                    accessToken,
                    installationId,
                    slug
                )
            )
        }

        return client.gson.fromJson(
            (response.element ?: throw NullPointerException()).readText(),
            StringTypeToken().type
        )
    }
}
