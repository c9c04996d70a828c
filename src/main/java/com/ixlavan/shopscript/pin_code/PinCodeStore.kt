package com.ixlavan.shopscript.pin_code

/**
 * The app's PIN code: whether one is set, whether it is due again, and the time the app was last
 * left.
 */
interface PinCodeStore {
    fun hasPinCode(): Boolean

    /** A PIN is set and the app was left longer ago than the PIN's grace time. */
    fun hasPinCodeWithTime(): Boolean

    fun setLastEnterTime()

    fun checkPinCode(code: String): Boolean

    fun setPinCode(code: String)

    fun removePinCode()
}
