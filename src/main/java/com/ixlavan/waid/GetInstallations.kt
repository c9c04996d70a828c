/*
 * Fetches a list of Installation with a GET request, adding any query parameters and, through
 * postBearerHeaders, JSON content type and bearer authorization from the receiver token.
 */
package com.ixlavan.waid

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.url

/** The receiver is the access token sent as the bearer credential. */
internal suspend inline fun String.getInstallations(
    client: HttpClient,
    url: String,
    params: Map<String, String>?
): List<Installation> {

    return client.get<List<Installation>> {
        url(url)
        params?.forEach { (key, value) -> parameter(key, value) }
        // Inside the builder, plain this is the request, so this@getInstallations is needed to
        // reach the token string.
        headers(postBearerHeaders(this@getInstallations))
    }
}
