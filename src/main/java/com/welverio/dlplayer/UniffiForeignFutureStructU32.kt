/*
 * JNA structure that lays out a 32-bit Int returnValue before a callStatus; the by-value subclass
 * keeps the layout, and uniffiSetValue copies both fields.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure
import kotlin.jvm.JvmField

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureStructU32(
    @JvmField var returnValue: Int = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * The Int keeps raw bits, so 0xFFFFFFFF appears as -1; callStatus is shared with the other
     * instance, not cloned.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructU32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * Structure.ByValue is the only addition, and it makes JNA copy the struct directly into a
     * native call.
     */
    class UniffiByValue(
        returnValue: Int = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructU32(returnValue, callStatus), Structure.ByValue
}
