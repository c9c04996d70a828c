package com.welverio.dlplayer

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

// The plumbing that the player's generated binding calls: buffers and call status shared with the
// native library, the checked native call, callback handles and the cleaner.

/** A byte buffer owned by the native side; records, strings and lists cross the boundary in it. */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    /** The bytes written so far (len), or with `whole` all that was allocated (capacity). */
    fun asByteBuffer(whole: Boolean = false): ByteBuffer? =
        data?.getByteBuffer(0, if (whole) capacity else len)?.order(ByteOrder.BIG_ENDIAN)

    companion object {
        internal fun alloc(size: ULong): ByValue = uniffiRustCall { status ->
            UniffiLib.INSTANCE.ffi_welverio_player_rustbuffer_alloc(size.toLong(), status)
        }

        internal fun free(buf: ByValue) = uniffiRustCall { status ->
            UniffiLib.INSTANCE.ffi_welverio_player_rustbuffer_free(buf, status)
        }
    }
}

/** How a native call ended: 0 success, 1 an error carried in error_buf, 2 a panic. */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = UNIFFI_CALL_SUCCESS
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue : UniffiRustCallStatus(), Structure.ByValue

    fun isSuccess() = code == UNIFFI_CALL_SUCCESS

    companion object {
        const val UNIFFI_CALL_SUCCESS: Byte = 0
        const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2
    }
}

class InternalException(message: String) : Exception(message)

/** Runs one native call with a fresh status and turns a failed status into an exception. */
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    val status = UniffiRustCallStatus()
    val result = callback(status)
    when (status.code) {
        UniffiRustCallStatus.UNIFFI_CALL_SUCCESS -> return result
        UniffiRustCallStatus.UNIFFI_CALL_UNEXPECTED_ERROR ->
            throw InternalException(
                if (status.error_buf.len > 0) FfiConverterString.lift(status.error_buf)
                else "Rust panic"
            )
        else -> throw InternalException("Unexpected call status ${status.code}")
    }
}

/** Runs a Kotlin callback for the native side and reports a thrown exception in the status. */
internal inline fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        callStatus.code = UniffiRustCallStatus.UNIFFI_CALL_UNEXPECTED_ERROR
        callStatus.error_buf = FfiConverterString.lower(e.toString())
    }
}

/** Kotlin objects handed to the native side as numbers (callback interfaces). */
class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(0)

    fun insert(obj: T): Long {
        val handle = counter.getAndAdd(1)
        map[handle] = obj
        return handle
    }

    fun get(handle: Long): T =
        map[handle] ?: throw InternalException("UniffiHandleMap.get: Invalid handle")

    fun remove(handle: Long): T =
        map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
}

/** Marks a player built without a native object (see WelveRioPlayer's constructors). */
object NoPointer

interface Disposable {
    fun destroy()
}

/** Runs a clean action once its object is unreachable or clean() is called, on JNA's cleaner. */
interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable

    companion object {
        fun create(): UniffiCleaner = object : UniffiCleaner {
            override fun register(value: Any, cleanUpTask: Runnable): Cleanable {
                val cleanable = com.sun.jna.internal.Cleaner.getCleaner().register(value, cleanUpTask)
                return object : Cleanable {
                    override fun clean() = cleanable.clean()
                }
            }
        }
    }
}
