package com.ixlavan.waid

import io.ktor.client.call.TypeBase

/**
 * The subclass keeps the response type past erasure when the body is read.
 */
class CloudSignUpResponseType2 : TypeBase<CloudSignupResponse>()
