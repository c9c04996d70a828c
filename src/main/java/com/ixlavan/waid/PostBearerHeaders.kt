package com.ixlavan.waid

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

/** Sets a JSON content type on the request and adds the bearer authorization header. */
internal fun HttpRequestBuilder.postBearerHeaders(
    accessToken: String
): HeadersBuilder.() -> Unit = {
    contentType(ContentType.Application.Json)
    append(HttpHeaders.Authorization, "Bearer $accessToken")
}
