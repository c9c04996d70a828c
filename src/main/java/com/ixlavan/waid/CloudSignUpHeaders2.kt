/*
 * Gives a headers callback that marks the captured request as JSON and sets a Bearer Authorization
 * header built from the access token.
 */
package com.ixlavan.waid

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

internal class CloudSignUpHeaders2(
  private val requestBuilder: HttpRequestBuilder,
  private val accessToken: String
) : (HeadersBuilder) -> Unit {
  override fun invoke(builder: HeadersBuilder) {
    requestBuilder.contentType(ContentType.Application.Json)
    // set replaces any earlier Authorization value instead of adding a second one.
    builder.set(
      HttpHeaders.Authorization,
      "Bearer ${accessToken}"
    )
  }
}
