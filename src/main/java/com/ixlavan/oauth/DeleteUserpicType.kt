/*
 * Ktor type information for reading a response body as String.
 */
package com.ixlavan.oauth

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

internal class DeleteUserpicType : TypeInfo by typeInfo<String>()
