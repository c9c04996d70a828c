/*
 * Delegates Ktor TypeInfo to typeInfo of HttpResponse, describing that type.
 */
package com.ixlavan.shop

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import io.ktor.client.statement.HttpResponse

internal class DoPostHttpResponseType: TypeInfo by typeInfo<HttpResponse>()
