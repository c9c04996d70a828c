/*
 * JNA structure that stores an 8-bit Byte returnValue followed by a callStatus; the nested class
 * passes it by value, and uniffiSetValue copies the fields over.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure
import kotlin.jvm.JvmField

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureStructU8(
    @JvmField var returnValue: Byte = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * Byte is signed, so the pattern 0xFF reads here as -1; callStatus is shared by reference
     * afterwards.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructU8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * Structure.ByValue tells JNA to embed the struct's bytes in the call rather than a pointer to
     * them.
     */
    class UniffiByValue(
        returnValue: Byte = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructU8(returnValue, callStatus), Structure.ByValue
}
