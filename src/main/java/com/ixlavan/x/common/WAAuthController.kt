/*
 * Declares sign-out and PIN-code navigation. The empty companion allows extension functions on the
 * interface.
 */
package com.ixlavan.x.common

interface WAAuthController {

    fun waSignOut()

    fun goToPinCode(settingsEnabledNotReached: Boolean)

    companion object;
}
