/*
 * Serializes a List<ManifestTheme> as a four-byte Int count followed by every element in order
 * through FfiConverterTypeManifestTheme, the layout that read decodes.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeManifestTheme : FfiConverterRustBuffer<List<ManifestTheme>> {
    override fun read(buf: ByteBuffer): List<ManifestTheme> {
        val len = buf.getInt()
        return List<ManifestTheme>(len) {
            FfiConverterTypeManifestTheme.read(buf)
        }
    }

    override fun allocationSize(value: List<ManifestTheme>): ULong {
        val sizeForLength = 4UL
        // With three themes the result is 4 plus the three per-theme sizes.
        val sizeForItems = value.map { FfiConverterTypeManifestTheme.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ManifestTheme>, buf: ByteBuffer) {
        // Writing the count before the items matches read, which takes the count first.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeManifestTheme.write(it, buf)
        }
    }
}
