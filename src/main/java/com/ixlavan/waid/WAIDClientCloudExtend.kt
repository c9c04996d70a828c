/*
 * Posts an expiry-date extension as JSON through the client's http and turns the outcome into a
 * Response instead of throwing.
 */
package com.ixlavan.waid

import com.ixlavan.api.Response
import com.ixlavan.api.IxlavanException
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import java.util.Calendar

suspend fun WAIDClient.cloudExtend(url: String, expireDate: Calendar): Response<Unit> {
    try {
        val request = CloudExtendRequest(expireDate)
        val response = http.post<HttpResponse>(url) {
            contentType(ContentType.Application.Json)
            body = request
        }

        // Anything other than 204 No Content is reported as an error
        if (response.status != HttpStatusCode.NoContent) {
            throw IxlavanException {
                withHttpResponse(response)
            }
        }

        return Response.success(Unit)
    } catch (e: Throwable) {
        // The IxlavanException raised for a non-204 status and any network or serialization error
        // all end up here as a failure result.
        return Response.failure(e)
    }
}
