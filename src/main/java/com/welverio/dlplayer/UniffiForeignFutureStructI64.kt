/*
 * JNA structure that holds a Long returnValue and then a callStatus; the by-value subclass keeps
 * that layout, and uniffiSetValue overwrites both fields from another instance.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure
import kotlin.jvm.JvmField

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureStructI64(
    @JvmField var returnValue: Long = 0L,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * The callStatus object is shared rather than copied, so a later change through either
     * instance is seen by both.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructI64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * The constructor forwards both arguments to the parent, and Structure.ByValue makes JNA copy
     * the struct itself across the native boundary.
     */
    class UniffiByValue(
        returnValue: Long = 0L,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructI64(returnValue, callStatus), Structure.ByValue
}
