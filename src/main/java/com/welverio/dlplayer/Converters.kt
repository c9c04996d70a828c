/*
 * Converts the player's Kotlin values to and from the forms the native library takes. Int and
 * Float pass as they are, Boolean as one byte, and unsigned numbers keep the same bits in a signed
 * type. Strings, byte arrays, records, optionals and enums are written field by field into a
 * RustBuffer, after allocationSize has sized it, and are read back in the same order. Record
 * converters call the smaller converters, so each field's layout is fixed by its own converter.
 * Callback objects cross as handles kept in a UniffiHandleMap.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

// How each Kotlin type crosses the native boundary: lowered to its FFI type for a call, lifted
// back from it, and read/written in the big-endian layout that records and lists use inside a
// RustBuffer.

interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType
    fun lower(value: KotlinType): FfiType
    fun read(buf: ByteBuffer): KotlinType
    fun allocationSize(value: KotlinType): ULong
    fun write(value: KotlinType, buf: ByteBuffer)

    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        // whole = true maps the full allocated capacity for writing; without it the view would
        // span only len bytes.
        val rbuf = RustBuffer.alloc(allocationSize(value))
        val bbuf = rbuf.asByteBuffer(whole = true)!!
        write(value, bbuf)
        // len comes from how far write moved the position, not from the size estimate, so any
        // unused capacity stays outside len; for example "ab" as a string needs 4 + 2 = 6 bytes.
        rbuf.len = bbuf.position().toLong()
        return rbuf
    }

    /** Reads the whole buffer as one value, then frees it. */
    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        try {
            // A buffer with no data pointer is read as empty, so any converter that reads a byte
            // fails with BufferUnderflowException.
            val buf = rbuf.asByteBuffer() ?: ByteBuffer.allocate(0)
            val item = read(buf)
            // A leftover byte means this reader and the native writer disagree on the layout, so
            // it fails instead of returning a partly read value.
            if (buf.hasRemaining()) {
                throw InternalException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            // Freed in finally, so the native buffer is released whether read succeeds, throws, or
            // leaves bytes behind.
            RustBuffer.free(rbuf)
        }
    }
}

object FfiConverterInt : FfiConverter<Int, Int> {
    override fun lift(value: Int) = value
    override fun lower(value: Int) = value
    override fun read(buf: ByteBuffer) = buf.getInt()
    override fun allocationSize(value: Int) = 4UL
    override fun write(value: Int, buf: ByteBuffer) { buf.putInt(value) }
}

object FfiConverterUInt : FfiConverter<UInt, Int> {
    /**
     * Keeps the 32 bits: 4294967295u lowers to -1 and lifts back unchanged.
     */
    override fun lift(value: Int) = value.toUInt()
    override fun lower(value: UInt) = value.toInt()
    override fun read(buf: ByteBuffer) = lift(buf.getInt())
    override fun allocationSize(value: UInt) = 4UL
    override fun write(value: UInt, buf: ByteBuffer) { buf.putInt(lower(value)) }
}

object FfiConverterULong : FfiConverter<ULong, Long> {
    /**
     * Keeps the 64 bits: ULong.MAX_VALUE travels as -1.
     */
    override fun lift(value: Long) = value.toULong()
    override fun lower(value: ULong) = value.toLong()
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: ULong) = 8UL
    override fun write(value: ULong, buf: ByteBuffer) { buf.putLong(lower(value)) }
}

object FfiConverterFloat : FfiConverter<Float, Float> {
    override fun lift(value: Float) = value
    override fun lower(value: Float) = value
    override fun read(buf: ByteBuffer) = buf.getFloat()
    override fun allocationSize(value: Float) = 4UL
    override fun write(value: Float, buf: ByteBuffer) { buf.putFloat(value) }
}

object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    /**
     * Any non-zero byte lifts to true; lower only ever sends 1 or 0.
     */
    override fun lift(value: Byte) = value.toInt() != 0
    override fun lower(value: Boolean): Byte = if (value) 1 else 0
    override fun read(buf: ByteBuffer) = lift(buf.get())
    override fun allocationSize(value: Boolean) = 1UL
    override fun write(value: Boolean, buf: ByteBuffer) { buf.put(lower(value)) }
}

/** A string passed alone is its bare UTF-8 bytes; inside a record it is a length and the bytes. */
object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    /**
     * Takes ownership: it copies len bytes and then frees the buffer, so the caller must not free
     * or reuse it.
     */
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val bytes = ByteArray(value.len.toInt())
            value.asByteBuffer()?.get(bytes)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    /**
     * The returned buffer is handed to a native call; this method does not free it.
     */
    override fun lower(value: String): RustBuffer.ByValue {
        val bytes = value.toByteArray(Charsets.UTF_8)
        val rbuf = RustBuffer.alloc(bytes.size.toULong())
        rbuf.asByteBuffer(whole = true)!!.put(bytes)
        rbuf.len = bytes.size.toLong()
        return rbuf
    }

    /**
     * Reads a 4-byte big-endian byte count, then that many UTF-8 bytes; "hé" is 00 00 00 03
     * followed by 3 bytes.
     */
    override fun read(buf: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }

    /**
     * Counts UTF-8 bytes, not chars: "hé" sizes as 4 + 3 = 7.
     */
    override fun allocationSize(value: String) = 4UL + value.toByteArray(Charsets.UTF_8).size.toULong()

    override fun write(value: String, buf: ByteBuffer) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size)
        buf.put(bytes)
    }
}

/**
 * Same length-prefixed layout as a string inside a record, with no text decoding.
 */
object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes
    }

    override fun allocationSize(value: ByteArray) = 4UL + value.size.toULong()

    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}

/** Enum variants travel as their 1-based position. */
object FfiConverterTypeMode : FfiConverterRustBuffer<Mode> {
    override fun read(buf: ByteBuffer) = try {
        // Shifts the 1-based position back, so 1 reads as FORWARD; 0 or any value past the last
        // variant falls outside the array and becomes a RuntimeException.
        Mode.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Mode) = 4UL
    /**
     * FORWARD, ordinal 0, is written as 1.
     */
    override fun write(value: Mode, buf: ByteBuffer) { buf.putInt(value.ordinal + 1) }
}

object FfiConverterTypeConfig : FfiConverterRustBuffer<Config> {
    /**
     * Fields are read in the order that write puts them; changing the order on one side alone
     * misreads every later field.
     */
    override fun read(buf: ByteBuffer) = Config(
        FfiConverterBoolean.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterTypeMode.read(buf),
        FfiConverterFloat.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterSequenceFloat.read(buf),
    )

    /**
     * The fixed part is 1 + 1 + 4 + 4 + 1 = 11 bytes, plus what FfiConverterSequenceFloat needs
     * for segment.
     */
    override fun allocationSize(value: Config) =
        FfiConverterBoolean.allocationSize(value.autoplay) +
            FfiConverterBoolean.allocationSize(value.loopAnimation) +
            FfiConverterTypeMode.allocationSize(value.mode) +
            FfiConverterFloat.allocationSize(value.speed) +
            FfiConverterBoolean.allocationSize(value.useFrameInterpolation) +
            FfiConverterSequenceFloat.allocationSize(value.segment)

    override fun write(value: Config, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.autoplay, buf)
        FfiConverterBoolean.write(value.loopAnimation, buf)
        FfiConverterTypeMode.write(value.mode, buf)
        FfiConverterFloat.write(value.speed, buf)
        FfiConverterBoolean.write(value.useFrameInterpolation, buf)
        FfiConverterSequenceFloat.write(value.segment, buf)
    }
}

object FfiConverterTypeMarker : FfiConverterRustBuffer<Marker> {
    override fun read(buf: ByteBuffer) =
        Marker(FfiConverterString.read(buf), FfiConverterFloat.read(buf), FfiConverterFloat.read(buf))

    /**
     * The 8 covers the two 4-byte floats, time and duration; a name "a" gives 4 + 1 + 8 = 13.
     */
    override fun allocationSize(value: Marker) =
        FfiConverterString.allocationSize(value.name) + 8UL

    override fun write(value: Marker, buf: ByteBuffer) {
        FfiConverterString.write(value.name, buf)
        FfiConverterFloat.write(value.time, buf)
        FfiConverterFloat.write(value.duration, buf)
    }
}

object FfiConverterTypeManifestAnimation : FfiConverterRustBuffer<ManifestAnimation> {
    override fun read(buf: ByteBuffer) =
        ManifestAnimation(FfiConverterString.read(buf), FfiConverterOptionalUInt.read(buf))

    override fun allocationSize(value: ManifestAnimation) =
        FfiConverterString.allocationSize(value.id) + FfiConverterOptionalUInt.allocationSize(value.loopCount)

    override fun write(value: ManifestAnimation, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterOptionalUInt.write(value.loopCount, buf)
    }
}

object FfiConverterTypeManifestTheme : FfiConverterRustBuffer<ManifestTheme> {
    override fun read(buf: ByteBuffer) =
        ManifestTheme(FfiConverterString.read(buf), FfiConverterSequenceString.read(buf))

    override fun allocationSize(value: ManifestTheme) =
        FfiConverterString.allocationSize(value.id) + FfiConverterSequenceString.allocationSize(value.animations)

    override fun write(value: ManifestTheme, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterSequenceString.write(value.animations, buf)
    }
}

/**
 * Animations are read before themes, matching write.
 */
object FfiConverterTypeManifest : FfiConverterRustBuffer<Manifest> {
    override fun read(buf: ByteBuffer) = Manifest(
        FfiConverterSequenceTypeManifestAnimation.read(buf),
        FfiConverterSequenceTypeManifestTheme.read(buf),
    )

    override fun allocationSize(value: Manifest) =
        FfiConverterSequenceTypeManifestAnimation.allocationSize(value.animations) +
            FfiConverterSequenceTypeManifestTheme.allocationSize(value.themes)

    override fun write(value: Manifest, buf: ByteBuffer) {
        FfiConverterSequenceTypeManifestAnimation.write(value.animations, buf)
        FfiConverterSequenceTypeManifestTheme.write(value.themes, buf)
    }
}

/** A tag byte (0 absent, 1 present), then the value. */
object FfiConverterOptionalTypeManifest : FfiConverterRustBuffer<Manifest?> {
    /**
     * Any tag other than 0 counts as present.
     */
    override fun read(buf: ByteBuffer): Manifest? =
        if (buf.get().toInt() == 0) null else FfiConverterTypeManifest.read(buf)

    /**
     * null takes one byte; a manifest takes one byte more than its own size.
     */
    override fun allocationSize(value: Manifest?) =
        if (value == null) 1UL else 1UL + FfiConverterTypeManifest.allocationSize(value)

    override fun write(value: Manifest?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeManifest.write(value, buf)
        }
    }
}

object FfiConverterTypeEvent : FfiConverterRustBuffer<Event> {
    override fun read(buf: ByteBuffer) = Event(FfiConverterString.read(buf))
    override fun allocationSize(value: Event) = FfiConverterString.allocationSize(value.name)
    override fun write(value: Event, buf: ByteBuffer) { FfiConverterString.write(value.name, buf) }
}

/** A callback object crosses as the handle under which handleMap keeps it. */
open class FfiConverterCallbackInterface<CallbackInterface : Any> : FfiConverter<CallbackInterface, Long> {
    /**
     * Each converter object has its own map and counter, so Observer and StateMachineObserver
     * handles are counted separately and can share numbers.
     */
    val handleMap = UniffiHandleMap<CallbackInterface>()

    /**
     * An unknown handle throws InternalException from handleMap.get.
     */
    override fun lift(value: Long) = handleMap.get(value)
    /**
     * Each call inserts again, so lowering the same object twice stores it under two handles, for
     * example 0 and 1.
     */
    override fun lower(value: CallbackInterface) = handleMap.insert(value)
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: CallbackInterface) = 8UL
    override fun write(value: CallbackInterface, buf: ByteBuffer) { buf.putLong(lower(value)) }
}

object FfiConverterTypeObserver : FfiConverterCallbackInterface<Observer>()

object FfiConverterTypeStateMachineObserver : FfiConverterCallbackInterface<StateMachineObserver>()
