/*
 * Fetches a MergeCodeResponse with a GET request, as a suspend callback that takes an access token
 * and an earlier error. The raw HttpResponse is written into a reference shared with whoever built
 * this object before its text is parsed with the client's Gson, so that owner can read it after
 * the call.
 */
package com.ixlavan.oauth

import com.google.gson.reflect.TypeToken
import com.ixlavan.x.common.MergeCodeResponse
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.readText
import io.ktor.http.HttpMethod
import kotlin.jvm.internal.Ref

class MergeCodeGet(
    private val response: Ref.ObjectRef<HttpResponse?>,
    private val client: WAIDClient,
    private val requestUrl: String
) : suspend (String, Throwable?) -> MergeCodeResponse {
    override suspend fun invoke(accessToken: String, error: Throwable?): MergeCodeResponse {
        // An error passed in from the earlier step is rethrown at once, so no request is sent.
        if (error != null) throw error
        // The response is kept in the shared reference for the caller
        response.element = client
            .client
            .request<HttpStatement> {
                url(requestUrl)
                method = HttpMethod.Get
                headers(
                    WAIDClientGetUserInfoHeaders(this, accessToken)
                )
            }
            .execute()
        return client.gson.fromJson(
            response.element!!.readText(),
            object : TypeToken<MergeCodeResponse>() {}.type
        )
    }
}
