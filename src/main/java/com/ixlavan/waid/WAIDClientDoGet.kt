/*
 * Sends an authenticated GET and decodes the JSON reply into the reified type T.
 */
package com.ixlavan.waid

import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.http.ContentType

@Suppress("MemberVisibilityCanBePrivate")
private suspend inline fun <reified T> WAIDClient.doGet(url: String, params: Map<String, String>?, accessToken: String): T {
    return http.get(url) {
        // A null params map adds no query parameters, and each map entry becomes one query
        // parameter.
        params?.forEach { (key, value) ->
            parameter(key, value)
        }

        headers {
            accept(ContentType.Application.Json)
            append("Authorization", "Bearer ${accessToken}")
        }
    }
}
