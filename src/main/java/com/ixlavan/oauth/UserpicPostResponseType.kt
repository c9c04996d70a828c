/*
 * Ktor TypeInfo for a nullable HttpResponse, with every member delegated to typeInfo.
 */
package com.ixlavan.oauth

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import io.ktor.client.statement.HttpResponse

class UserpicPostResponseType : TypeInfo by typeInfo<HttpResponse?>()
