/*
 * Adds an Authorization header that sends the access token as a bearer credential.
 */
package com.ixlavan.oauth

import io.ktor.http.HeadersBuilder

private class AuthorizationHeaders(private val accessToken: String?)
   : Function1<HeadersBuilder, Unit> {
   override fun invoke(headers: HeadersBuilder) {
      headers.append("Authorization", "Bearer $accessToken")
   }
}
