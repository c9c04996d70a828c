package com.ixlavan.oauth

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpResponse

/**
 * Runtime type token for reading the connect call as a raw HttpResponse.
 */
internal class ConnectInstallationResponseType : TypeBase<HttpResponse>()
