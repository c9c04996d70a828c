/*
 * Suspend callback that fills an IxlavanException.Builder from a failure: it attaches the client,
 * an HTTP response when one can be found, then the throwable as cause.
 */
package com.ixlavan.shop

import com.ixlavan.api.IxlavanException
import io.ktor.client.features.ClientRequestException
import io.ktor.client.statement.HttpResponse
import kotlin.jvm.internal.Ref

internal class DoGetErrorHandler constructor(
    private val client: ShopScriptApiClient,
    private val response: Ref.ObjectRef<*>,
    private val e: Throwable): suspend (IxlavanException.Builder) -> Unit {

    override suspend fun invoke(builder: IxlavanException.Builder) {
        builder.withApiModule(client)
        // The ref is read when invoke runs, so a response set after construction is used and takes
        // precedence over the exception's response; its element must be an HttpResponse or the
        // cast throws.
        if (response.element != null) {
            builder.withHttpResponse(response.element as HttpResponse)
        } else if (e is ClientRequestException) {
            builder.withHttpResponse(e.response)
        }
        // Runs on every path, so the cause is attached even when no response is found.
        builder.withCause(e)
    }
}
