package com.ixlavan.oauth

import io.ktor.client.call.TypeBase

/**
 * Subclassing records String as the runtime type argument.
 */
class RequestAuthCodeType : TypeBase<String>()
