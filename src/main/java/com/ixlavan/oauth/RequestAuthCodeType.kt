/*
 * A Ktor type descriptor for reading a response body as a plain String.
 */
package com.ixlavan.oauth

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

class RequestAuthCodeType : TypeInfo by typeInfo<String>()
