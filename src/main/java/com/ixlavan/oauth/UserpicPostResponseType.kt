package com.ixlavan.oauth

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpResponse

/**
 * Describes the userpic POST result as a nullable HttpResponse.
 */
class UserpicPostResponseType : TypeBase<HttpResponse?>()
