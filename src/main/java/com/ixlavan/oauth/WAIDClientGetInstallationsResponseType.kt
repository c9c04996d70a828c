/*
 * Delegates every TypeInfo member to the Ktor type info for HttpResponse.
 */
package com.ixlavan.oauth

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import io.ktor.client.statement.HttpResponse

class WAIDClientGetInstallationsResponseType : TypeInfo by typeInfo<HttpResponse>()
