/*
 * Serializes a List<Float> as a four-byte Int element count followed by every element in order
 * through FfiConverterFloat, and read expects exactly that layout.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceFloat : FfiConverterRustBuffer<List<Float>> {
    override fun read(buf: ByteBuffer): List<Float> {
        val len = buf.getInt()
        // Elements are read one after another from the current buffer position, and a negative
        // count makes the List constructor throw.
        return List<Float>(len) {
            FfiConverterFloat.read(buf)
        }
    }

    override fun allocationSize(value: List<Float>): ULong {
        val sizeForLength = 4UL
        // For two items this is 4 plus both per-item sizes.
        val sizeForItems = value.map { FfiConverterFloat.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Float>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterFloat.write(it, buf)
        }
    }
}
