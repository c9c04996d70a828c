/*
 * Sends an authenticated POST with data as its body and decodes the JSON reply into the reified
 * type T.
 */
package com.ixlavan.waid

import io.ktor.client.request.accept
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

@Suppress("MemberVisibilityCanBePrivate")
private suspend inline fun <reified T> WAIDClient.doPost(url: String, data: Any, accessToken: String): T {
    return http.post(url) {
        headers {
            accept(ContentType.Application.Json)
            append("Authorization", "Bearer ${accessToken}")
        }

        // The body is declared as JSON, matching the type the request asks to receive.
        contentType(ContentType.Application.Json)

        body = data
    }
}
