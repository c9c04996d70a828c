/*
 * Encodes a nullable UInt as one tag byte, 0 for null and 1 for present, followed by the
 * FfiConverterUInt encoding only when present.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalUInt : FfiConverterRustBuffer<UInt?> {
    override fun read(buf: ByteBuffer): UInt? {
        // Any nonzero tag is treated as present, and the tag byte is consumed before the value is
        // read.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUInt.read(buf)
    }

    override fun allocationSize(value: UInt?): ULong = when (value) {
        null -> 1UL
        else -> 1UL + FfiConverterUInt.allocationSize(value)
    }

    override fun write(value: UInt?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUInt.write(value, buf)
        }
    }
}
