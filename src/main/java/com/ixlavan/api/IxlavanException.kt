package com.ixlavan.api

import com.google.gson.JsonParser
import com.ixlavan.shop.withHttpResponseExt
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText

/**
 * A failed call of an installation API or of WAID: the error code and message the server gave, the
 * HTTP status and body of its response (0 and null when none came), and the cause. The request
 * details of the response are the extension properties in com.ixlavan.shop.IxlavanExceptionExt.
 * Made with `IxlavanException { ... }`.
 */
class IxlavanException internal constructor(builder: Builder) : Exception(builder.message(), builder.cause) {
    val ixlavanCode: String? = builder.ixlavanCode
    val ixlavanMessage: String? = builder.ixlavanMessage
    val responseStatusCode: Int = builder.responseStatusCode
    val responseBody: String? = builder.responseBody

    class Builder {
        var ixlavanCode: String? = null
        var ixlavanMessage: String? = null
        internal var apiModule: ApiModuleInfo? = null
        internal var response: HttpResponse? = null
        internal var responseStatusCode = 0
        internal var responseBody: String? = null
        internal var cause: Throwable? = null

        fun withApiModule(module: ApiModuleInfo) {
            apiModule = module
        }

        /**
         * Keeps the status and body of [response]; an error body `{"error": …, "error_description": …}`
         * gives the code and message.
         */
        suspend fun withHttpResponse(response: HttpResponse) {
            this.response = response
            responseStatusCode = response.status.value
            responseBody = try {
                response.readText()
            } catch (e: Throwable) {
                null
            }
            try {
                val error = JsonParser.parseString(responseBody).asJsonObject
                ixlavanCode = error.get("error").asString
                ixlavanMessage = error.get("error_description")?.asString
            } catch (e: Throwable) {
                // not an error object: the status and body tell what happened
            }
        }

        fun withCause(cause: Throwable?) {
            this.cause = cause
        }

        internal fun message(): String =
            listOfNotNull(
                apiModule?.let { "${it.appName} at ${it.urlBase}" },
                response?.let { "HTTP ${it.status.value}" },
                ixlavanCode,
                ixlavanMessage ?: cause?.message
            ).joinToString(": ")
    }
}

suspend fun IxlavanException(block: suspend IxlavanException.Builder.() -> Unit): IxlavanException {
    val builder = IxlavanException.Builder()
    builder.block()
    return IxlavanException(builder).apply { builder.response?.let { withHttpResponseExt(it) } }
}
