/*
 * Native layout of a Byte returnValue followed by a callStatus, with a by-value variant;
 * uniffiSetValue assigns the fields of another instance to this one.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure
import kotlin.jvm.JvmField

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureStructI8(
    @JvmField var returnValue: Byte = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * The byte is copied by value, but callStatus is assigned by reference, so both instances
     * point at the same status object.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructI8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * The same two fields, marked with Structure.ByValue so that JNA embeds the whole struct in a
     * call instead of a pointer to it.
     */
    class UniffiByValue(
        returnValue: Byte = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructI8(returnValue, callStatus), Structure.ByValue
}
