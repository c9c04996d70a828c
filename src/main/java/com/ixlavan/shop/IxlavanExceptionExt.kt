/*
 * Records HTTP diagnostics on an IxlavanException through delegated extension properties.
 * withHttpResponseExt fills them from one HttpResponse: the response headers, the request headers,
 * the request URL and the response content type.
 */
package com.ixlavan.shop

import com.ixlavan.api.IxlavanException

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders

var IxlavanException.url: String by ExtProperty("")
var IxlavanException.requestHeaders: String by ExtProperty("")
var IxlavanException.responseHeaders: String by ExtProperty("")
var IxlavanException.contentType: String? by ExtProperty(null)

fun IxlavanException.withHttpResponseExt(response: HttpResponse) {
    // The text is reset before appending, so a repeated call replaces it. Each header becomes one
    // line, such as "Accept: a;b".
    responseHeaders = ""
    response.headers.forEach { s, list -> responseHeaders += "$s: ${list.joinToString(";")}\n" }

    requestHeaders = ""
    response.call.request.headers.forEach { s, list -> requestHeaders += "$s: ${list.joinToString(";")}\n" }

    url = response.call.request.url.toString()

    contentType = response.headers[HttpHeaders.ContentType]
}
