/*
 * JNA structure pairing a native Pointer returnValue with a callStatus in that order; a by-value
 * subclass exists for direct passing, and uniffiSetValue copies both fields across.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer
import com.sun.jna.Structure
import kotlin.jvm.JvmField

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureStructPointer(
    @JvmField var returnValue: Pointer = Pointer.NULL,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * Only the Pointer reference is copied, not the memory it addresses, so both structs then
     * refer to the same native address and the same callStatus.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructPointer) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * By default returnValue is Pointer.NULL; Structure.ByValue has JNA pass the struct's contents
     * instead of its address.
     */
    class UniffiByValue(
        returnValue: Pointer = Pointer.NULL,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructPointer(returnValue, callStatus), Structure.ByValue
}
