/*
 * Serializes a List<Marker> as a four-byte Int count followed by each marker in order through
 * FfiConverterTypeMarker, and read decodes the same layout.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeMarker : FfiConverterRustBuffer<List<Marker>> {
    override fun read(buf: ByteBuffer): List<Marker> {
        val len = buf.getInt()
        // Markers are read sequentially from the current position, and a negative count makes the
        // List constructor throw.
        return List<Marker>(len) {
            FfiConverterTypeMarker.read(buf)
        }
    }

    override fun allocationSize(value: List<Marker>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeMarker.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Marker>, buf: ByteBuffer) {
        // The count is the list size, which must match the items written after it.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeMarker.write(it, buf)
        }
    }
}
