/*
 * JNA structure that stores a 16-bit Short returnValue and then a callStatus; the nested class
 * passes it by value, and uniffiSetValue copies the fields in.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure
import kotlin.jvm.JvmField

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureStructU16(
    @JvmField var returnValue: Short = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * The Short is stored as raw bits, so the pattern 0xFFFF reads here as -1; callStatus becomes
     * a shared reference.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructU16) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * This forwards its arguments to the parent and adds Structure.ByValue, so JNA passes the
     * struct's contents rather than a pointer.
     */
    class UniffiByValue(
        returnValue: Short = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructU16(returnValue, callStatus), Structure.ByValue
}
