/*
 * A header-building block that marks the request body as JSON and appends a bearer Authorization
 * header built from the given access token.
 */
package com.ixlavan.oauth

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

internal class AuthorizationHeaderBlock(
    private val postBuilder: HttpRequestBuilder,
    private val accessToken: String?,
) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        postBuilder.contentType(ContentType.Application.Json)
        // If the token is null, string interpolation writes the literal text "null" after "Bearer"
        // instead of leaving the header out.
        headers.append(HttpHeaders.Authorization, "Bearer $accessToken")
    }
}
