/*
 * Uploads a userpic: it POSTs to the given URL through the client's HTTP client, keeps the
 * response in the shared reference for the caller, and parses the body with the client's Gson into
 * an upload response.
 */
package com.ixlavan.oauth

import com.google.gson.reflect.TypeToken
import com.ixlavan.waid.UserpicUploadResponse
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.readText
import io.ktor.http.HttpMethod
import kotlin.jvm.internal.Ref

internal class UpdateUserpicHandler(
    private val response: Ref.ObjectRef<HttpResponse>,
    private val client: WAIDClient,
    private val url: String,
    private val userpic: ByteArray?
) {
    suspend operator fun invoke(
        accessToken: String?,
        error: Throwable?
    ): UserpicUploadResponse? {
        // An error from the token step is rethrown before any request goes out.
        if (error != null) throw error
        response.element = client.client.request<HttpStatement> {
            this.method = HttpMethod.Post
            this.url(this@UpdateUserpicHandler.url)
            // A null token or userpic throws here, before anything is sent.
            headers(UserpicPostHeaders(this, accessToken!!, userpic!!))
        }.execute()
        return client.gson.fromJson(
            response.element!!.readText(),
            object : TypeToken<UserpicUploadResponse>() {}.type
        )
    }
}
