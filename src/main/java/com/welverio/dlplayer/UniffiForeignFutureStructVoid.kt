/*
 * JNA structure whose only field is a callStatus, so it carries no returnValue; it has a by-value
 * subclass and a copier for that single field.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure
import kotlin.jvm.JvmField

/**
 * @suppress
 */
@Structure.FieldOrder("callStatus")
open class UniffiForeignFutureStructVoid(
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * This copies only the status reference, which leaves both instances sharing one callStatus
     * object.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructVoid) {
        callStatus = other.callStatus
    }

    /**
     * The single argument is forwarded to the parent, and Structure.ByValue makes JNA pass the
     * struct inline.
     */
    class UniffiByValue(
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructVoid(callStatus), Structure.ByValue
}
