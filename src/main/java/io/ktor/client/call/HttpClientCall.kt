package io.ktor.client.call

import io.ktor.client.HttpClient
import io.ktor.client.request.DefaultHttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.client.statement.DefaultHttpResponse
import io.ktor.client.statement.HttpResponse
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.ByteReadChannel

@Deprecated("Unbound [HttpClientCall] is deprecated. Consider using [request<HttpResponse>(block)] in instead.",
        level = DeprecationLevel.ERROR
)
/**
 * Level ERROR makes any call fail to compile. The body throws IllegalStateException regardless.
 */
public suspend fun call(
        client: HttpClient,
        block: suspend HttpRequestBuilder.() -> Unit = {}
): HttpClientCall = error("Unbound [HttpClientCall] is deprecated. Consider using [request<HttpResponse>(block)] in instead.")

/**
 * Receives the body of [call] as [T].
 */
@OptIn(InternalAPI::class)
public suspend inline fun <reified T> receive(call: HttpClientCall): T =
        call.receive(typeInfo<T>()) as T

/**
 * Receives the body of this response as [T].
 */
@OptIn(InternalAPI::class)
public suspend inline fun <reified T> HttpResponse.receive(): T =
        receive<T>(call)

/**
 * Create [HttpClientCall] with [client], [requestData] and [responseData].
 */
@InternalAPI
public fun HttpClientCall(
        client: HttpClient,
        requestData: HttpRequestData,
        responseData: HttpResponseData
): HttpClientCall {
    // The call is built first because the request and response both take it.
    val call = HttpClientCall(client)
    call.request = DefaultHttpRequest(call, requestData)
    call.response = DefaultHttpResponse(call, responseData)
    // bodies that are not channels are kept as a custom response attribute
    if (responseData.body !is ByteReadChannel) {
        call.attributes.put(HttpClientCall.CustomResponse, responseData.body)
    }

    return call
}
