/*
 * A Ktor type descriptor for reading a response body as a string-to-string map.
 */
package com.ixlavan.oauth

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

class InstallationCodesType : TypeInfo by typeInfo<Map<String, String>>()
