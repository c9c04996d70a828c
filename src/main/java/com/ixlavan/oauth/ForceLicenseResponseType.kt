package com.ixlavan.oauth

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpResponse

/**
 * The subclass keeps HttpResponse as a runtime type argument for Ktor.
 */
internal class ForceLicenseResponseType : TypeBase<HttpResponse>()
