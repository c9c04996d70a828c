/*
 * Sends an authenticated GET to url and decodes the JSON body into a list of Installation using
 * the client's Gson and the list type token. A failure passed in as cause is rethrown before any
 * request is made.
 */
package com.ixlavan.oauth

import com.ixlavan.waid.Installation
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import kotlin.jvm.internal.Ref

class WAIDClientGetInstallationsDoGet(
    private val response: Ref.ObjectRef<HttpResponse>,
    private val client: WAIDClient,
    private val url: String
) : suspend (String, Throwable?) -> List<Installation> {

    override suspend fun invoke(accessToken: String, cause: Throwable?): List<Installation> {
        if (cause != null) throw cause

        // The response is stored before the body is read, so the caller's Ref still holds it if
        // reading or Gson parsing then throws.
        response.element = client.client.get<HttpResponse>(url) {
            headers(
                WAIDClientGetInstallationsHeaders(
                    this,
                    accessToken
                )
            )
        }

        return client.gson.fromJson(
            (response.element
                ?: throw NullPointerException()).readText(), WAIDClientGetInstallationsListToken().type
        )
    }
}
