package com.ixlavan.oauth

import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders

// Sets the bearer authorization header of the userpic delete request
class DeleteUserpicHeaders(
        private val accessToken: String
) : Function1<HeadersBuilder, Unit> {
    override fun invoke(headers: HeadersBuilder) {
        // The token is inserted as given, with no trimming or encoding.
        headers.append(HttpHeaders.Authorization, "Bearer $accessToken")
    }
}
