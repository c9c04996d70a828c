/*
 * Fills an exception builder for a failed installation call with the client's API module, an HTTP
 * response when one is known, and the cause, in that order.
 */
package com.ixlavan.oauth

import com.ixlavan.api.IxlavanException
import io.ktor.client.features.ClientRequestException
import io.ktor.client.statement.HttpResponse
import kotlin.jvm.internal.Ref

/**
 * Fills a IxlavanException with the module, any available HTTP response and the cause.
 */
internal class ConnectInstallationErrorBuilder(
        private val client: WAIDClient,
        private val response: Ref.ObjectRef<out HttpResponse?>,
        private val e: Throwable?
) : suspend (IxlavanException.Builder) -> Unit {
    override suspend operator fun invoke(builder: IxlavanException.Builder) {
        builder.withApiModule(client)
        val element = response.element
        // The response held in the shared reference wins; a ClientRequestException's own response
        // is used only when that reference is still null.
        if (element != null) {
            builder.withHttpResponse(element)
        } else if (e is ClientRequestException) {
            builder.withHttpResponse(e.response)
        }
        builder.withCause(e)
    }
}
