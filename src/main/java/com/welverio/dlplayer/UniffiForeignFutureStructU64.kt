/*
 * JNA structure that pairs a 64-bit Long returnValue with a callStatus in fixed order; it offers a
 * by-value variant and a copier that takes fields from another instance.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure
import kotlin.jvm.JvmField

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureStructU64(
    @JvmField var returnValue: Long = 0L,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * The Long carries the raw 64 bits, so an all-ones pattern reads as -1; callStatus is assigned
     * by reference.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructU64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * This keeps the parent's layout and defaults and adds Structure.ByValue, so JNA passes the
     * struct inline instead of by address.
     */
    class UniffiByValue(
        returnValue: Long = 0L,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructU64(returnValue, callStatus), Structure.ByValue
}
