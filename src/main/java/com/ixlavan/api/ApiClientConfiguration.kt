package com.ixlavan.api

import com.google.gson.Gson
import io.ktor.client.HttpClient

/**
 * What every [ApiModule] shares: the HTTP client, the JSON reader, the token cache, the OAuth2 scopes
 * its tokens are asked for and the app's client ID.
 */
interface ApiClientConfiguration {
    val httpClient: HttpClient
    val gson: Gson
    val tokenCache: TokenCache
    val scope: Iterable<String>
    val clientId: String
}
