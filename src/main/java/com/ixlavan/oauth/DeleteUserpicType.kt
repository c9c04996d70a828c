package com.ixlavan.oauth

import io.ktor.client.call.TypeBase

/**
 * Type token for reading the userpic delete response body as a String.
 */
internal class DeleteUserpicType : TypeBase<String>()
