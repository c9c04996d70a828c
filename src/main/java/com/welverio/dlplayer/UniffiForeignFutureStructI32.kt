/*
 * JNA structure that lays out an Int returnValue followed by a callStatus in native memory, in
 * that fixed order; uniffiSetValue copies another instance's fields into this one.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure
import kotlin.jvm.JvmField

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureStructI32(
    @JvmField var returnValue: Int = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * This is a plain reference assignment, so afterwards both instances share one callStatus
     * object.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructI32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * This adds only the Structure.ByValue marker, so JNA passes the struct by value rather than
     * through a pointer, with the same layout and defaults.
     */
    class UniffiByValue(
        returnValue: Int = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructI32(returnValue, callStatus), Structure.ByValue
}
