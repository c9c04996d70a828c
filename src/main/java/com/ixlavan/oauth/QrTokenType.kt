/*
 * A type descriptor that Ktor uses to deserialize a body as TokenResponse.
 */
package com.ixlavan.oauth

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

class QrTokenType : TypeInfo by typeInfo<OAuthHelper.TokenResponse>()
