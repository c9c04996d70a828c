/*
 * Serializes a List<ManifestAnimation> as a four-byte Int count followed by each element encoded
 * by FfiConverterTypeManifestAnimation, and read rebuilds the list from that layout.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeManifestAnimation : FfiConverterRustBuffer<List<ManifestAnimation>> {
    override fun read(buf: ByteBuffer): List<ManifestAnimation> {
        val len = buf.getInt()
        // Items are decoded in order, each advancing the buffer past its own bytes, and a negative
        // count makes the List constructor throw.
        return List<ManifestAnimation>(len) {
            FfiConverterTypeManifestAnimation.read(buf)
        }
    }

    override fun allocationSize(value: List<ManifestAnimation>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeManifestAnimation.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    /**
     * The buffer needs at least allocationSize(value) bytes left, otherwise ByteBuffer throws
     * BufferOverflowException.
     */
    override fun write(value: List<ManifestAnimation>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeManifestAnimation.write(it, buf)
        }
    }
}
