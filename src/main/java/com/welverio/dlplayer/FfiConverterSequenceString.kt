/*
 * Serializes a List<String> as a four-byte Int count followed by each string in order through
 * FfiConverterString, with read consuming the same layout.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceString : FfiConverterRustBuffer<List<String>> {
    override fun read(buf: ByteBuffer): List<String> {
        val len = buf.getInt()
        return List<String>(len) {
            FfiConverterString.read(buf)
        }
    }

    override fun allocationSize(value: List<String>): ULong {
        val sizeForLength = 4UL
        // Each string is sized on its own because string encodings can differ in length, so the
        // total is 4 plus their sum.
        val sizeForItems = value.map { FfiConverterString.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<String>, buf: ByteBuffer) {
        // The count comes first so read knows how many strings to take.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterString.write(it, buf)
        }
    }
}
