package com.ixlavan.oauth

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps Map<String, String> visible at runtime despite erasure.
 */
class InstallationCodesType : TypeBase<Map<String, String>>()
