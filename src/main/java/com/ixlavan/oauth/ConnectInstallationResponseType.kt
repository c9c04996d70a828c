/*
 * Ktor type information for receiving a response as HttpResponse.
 */
package com.ixlavan.oauth

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import io.ktor.client.statement.HttpResponse

internal class ConnectInstallationResponseType : TypeInfo by typeInfo<HttpResponse>()
