/*
 * Sends an UpdateUserInfo as a JSON PATCH with a bearer token and parses the reply into UserInfo.
 * It is a suspend callback taking an access token and an earlier error. The HttpResponse is stored
 * in the shared reference before its text is read, so the owner still holds it if parsing throws.
 */
package com.ixlavan.oauth

import com.google.gson.reflect.TypeToken
import com.ixlavan.waid.UpdateUserInfo
import com.ixlavan.waid.UserInfo
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.readText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlin.jvm.internal.Ref

class UserInfoPatch(
    private val response: Ref.ObjectRef<HttpResponse?>,
    private val client: WAIDClient,
    private val requestUrl: String,
    private val userInfo: UpdateUserInfo
) : suspend (String, Throwable?) -> UserInfo {
    override suspend fun invoke(accessToken: String, error: Throwable?): UserInfo {
        // A non-null error from the earlier step is rethrown before any request is made.
        if (error != null) throw error
        // The response is kept in the shared reference for the caller
        response.element = client
            .client
            .request<HttpStatement> {
                url(requestUrl)
                method = HttpMethod.Patch
                headers {
                    append("Authorization", "Bearer $accessToken")
                }
                contentType(ContentType.Application.Json)
                body = userInfo
            }
            .execute()
        // The reply is read once as text and mapped with the client's Gson, not with Ktor's
        // response conversion.
        return client.gson.fromJson(
            response.element!!.readText(),
            object : TypeToken<UserInfo>() {}.type
        )
    }
}
