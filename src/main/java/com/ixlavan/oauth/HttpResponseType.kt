/*
 * Type info for reading a call's result as a raw HttpResponse.
 */
package com.ixlavan.oauth

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import io.ktor.client.statement.HttpResponse

internal class HttpResponseType : TypeInfo by typeInfo<HttpResponse>()
