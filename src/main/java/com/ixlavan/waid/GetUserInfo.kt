package com.ixlavan.waid

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.url

/** The receiver is the access token sent as the bearer credential. */
internal suspend inline fun String.getUserInfo(
    client: HttpClient,
    url: String,
    params: Map<String, String>?
): UserInfo {
    return client.get<UserInfo> {
        url(url)
        // Null params leave the query string empty.
        params?.forEach { (key, value) -> parameter(key, value) }
        // Labelled this is the token receiver; unlabelled this would be the request builder.
        headers(postBearerHeaders(this@getUserInfo))
    }
}
