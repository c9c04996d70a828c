/*
 * Sets up the installations GET: it sets JSON as the Accept type on the request builder and
 * appends a Bearer Authorization header carrying the access token.
 */
package com.ixlavan.oauth

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder

class WAIDClientGetInstallationsHeaders(
    private val requestBuilder: HttpRequestBuilder,
    private val accessToken: String
) : Function1<HeadersBuilder, Unit> {

    override fun invoke(headers: HeadersBuilder) {
        requestBuilder.accept(ContentType.Application.Json)
        headers.append("Authorization", "Bearer $accessToken")
    }
}
