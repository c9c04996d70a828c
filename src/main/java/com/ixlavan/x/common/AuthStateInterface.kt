/*
 * Declares one read-only Boolean, isAuthorized, that implementers must supply.
 */
package com.ixlavan.x.common

interface AuthStateInterface {
    val isAuthorized: Boolean
}
