/*
 * Sets the captured request's content type to JSON and adds a Bearer Authorization header with the
 * access token when invoked.
 */
package com.ixlavan.waid

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

internal class CloudSignUpRequestHeaders(
  private val requestBuilder: HttpRequestBuilder,
  private val accessToken: String
) : (HeadersBuilder) -> Unit {
  override fun invoke(builder: HeadersBuilder) {
    requestBuilder.contentType(ContentType.Application.Json)
    // set replaces any existing Authorization value rather than appending another.
    builder.set(
      HttpHeaders.Authorization,
      "Bearer ${accessToken}"
    )
  }
}
