/*
 * Builds a POST with an empty body to the cloud sign-up path under the client's host, attaches
 * headers through CloudSignUpRequestHeaders, runs it on the client's HTTP client and decodes the
 * body as CloudSignupResponse.
 */
package com.ixlavan.waid

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom

suspend fun WAIDClient.cloudSignUpRequest(
  accessToken: String
): CloudSignupResponse {
  val builder = HttpRequestBuilder()
  builder.url("http", "localhost", 0, "/")
  builder.method = HttpMethod.Post
  builder.body = EmptyContent
  // takeFrom overwrites the placeholder localhost URL set above with the full sign-up address.
  builder.url.takeFrom("$host/id/api/v1/cloud/signup/")
  builder.headers(CloudSignUpRequestHeaders(builder, accessToken))
  // The response is completed once the body has been received.
  return HttpStatement(builder, http).receive()
}
