/*
 * Prepares a force-license call. The bearer token goes into the given headers. A JSON content type
 * and a body built from the installation ID and slug are set on the stored request builder.
 */
package com.ixlavan.oauth

import com.ixlavan.x.common.ForceLicenseRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.contentType

internal class ForceLicenseHeaders(
   private val post: HttpRequestBuilder,
   private val accessToken: String,
   private val installationId: String,
   private val slug: String)
   : (HeadersBuilder) -> Unit {
   override fun invoke(headers: HeadersBuilder) {
      this.post
         .apply {
            headers.append("Authorization", "Bearer $accessToken")
            this.contentType(ContentType.Application.Json)
            this.body = ForceLicenseRequest(installationId, slug)
         }
   }
}
