package com.ixlavan.oauth

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpResponse

/**
 * Captures HttpResponse as a generic type for ktor's typed response handling.
 */
class WAIDClientGetInstallationsResponseType : TypeBase<HttpResponse>()
