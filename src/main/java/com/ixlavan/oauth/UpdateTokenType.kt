package com.ixlavan.oauth

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps the TokenResponse type argument readable at runtime.
 */
class UpdateTokenType : TypeBase<OAuthHelper.TokenResponse>()
