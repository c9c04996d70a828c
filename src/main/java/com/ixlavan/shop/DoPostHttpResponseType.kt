package com.ixlavan.shop

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpResponse

/**
 * Typing the call as HttpResponse returns the raw response, not a decoded body.
 */
internal class DoPostHttpResponseType: TypeBase<HttpResponse>()
