/*
 * Header callback for an image upload that adds a bearer Authorization header and also sets the
 * content type and the raw image bytes as the body on the captured request builder.
 */
package com.ixlavan.oauth

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.contentType

class UserpicPostHeaders(
    private val requestBuilder: HttpRequestBuilder,
    private val accessToken: String,
    private val userpic: ByteArray
) : (HeadersBuilder) -> Unit {
    override fun invoke(headersBuilder: HeadersBuilder) {
        headersBuilder.apply {
            append("Authorization", "Bearer $accessToken")
            requestBuilder.contentType(ContentType.Image.Any)
            requestBuilder.body = userpic
        }
    }
}
