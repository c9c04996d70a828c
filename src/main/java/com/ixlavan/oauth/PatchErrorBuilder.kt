/*
 * Fills an IxlavanException builder in order: the client module, the best available HTTP response,
 * then the original error as the cause.
 */
package com.ixlavan.oauth

import com.ixlavan.api.IxlavanException
import io.ktor.client.features.ClientRequestException
import io.ktor.client.statement.HttpResponse
import kotlin.jvm.internal.Ref

private class PatchErrorBuilder(private val client: WAIDClient, private val response: Ref.ObjectRef<Any?>,
                                private val e: Throwable) {
   internal suspend operator fun invoke(builder:
                              IxlavanException.Builder) {
      builder.withApiModule(client)
      builder
         .apply {
            // The shared cell is read at invoke time, so a response stored after construction is
            // still used; any non-null value must be an HttpResponse.
            val resp = this@PatchErrorBuilder.response.element
            if (resp != null) {
               this.withHttpResponse(resp as HttpResponse)
            } else if (e is ClientRequestException) {
               this.withHttpResponse(e.response)
            }
         }
      builder.withCause(e)
   }
}
