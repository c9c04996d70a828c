package com.ixlavan.oauth

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

// Sets the JSON content type and the bearer authorization header of the connect request
internal class ConnectInstallationHeaders(
        private val thisPost: HttpRequestBuilder,
        private val accessToken: String
) : Function1<HeadersBuilder, Unit> {
    override fun invoke(headers: HeadersBuilder) {
        // Content type is set on the enclosing request builder, not on the headers being built
        // here.
        thisPost.contentType(ContentType.Application.Json)
        headers.append(HttpHeaders.Authorization, "Bearer $accessToken")
    }
}
