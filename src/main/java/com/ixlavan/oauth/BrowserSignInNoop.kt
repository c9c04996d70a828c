/*
 * A shared callback with no arguments that does nothing when it is invoked.
 */
package com.ixlavan.oauth

internal object BrowserSignInNoop : () -> Unit {
    override fun invoke() {}
}
