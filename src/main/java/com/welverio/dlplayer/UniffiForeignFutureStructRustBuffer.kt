/*
 * JNA structure whose returnValue is a RustBuffer.ByValue held inline, followed by a callStatus; a
 * by-value subclass and a field copier, uniffiSetValue, share that layout.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure
import kotlin.jvm.JvmField

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureStructRustBuffer(
    @JvmField var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * Both nested structures are taken by reference, so this instance ends up holding the very
     * RustBuffer and callStatus objects of the other, not duplicates.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructRustBuffer) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * The Structure.ByValue marker makes JNA place the whole struct, together with its inline
     * RustBuffer, directly in the native call.
     */
    class UniffiByValue(
        returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructRustBuffer(returnValue, callStatus), Structure.ByValue
}
