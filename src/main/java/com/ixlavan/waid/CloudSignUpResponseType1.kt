package com.ixlavan.waid

import io.ktor.client.call.TypeBase

/**
 * Subclassing TypeBase keeps CloudSignupResponse's generic type available at runtime for decoding.
 */
class CloudSignUpResponseType1 : TypeBase<CloudSignupResponse>()
