/*
 * Describes, for JNA, the table of callbacks through which the native side reaches a Kotlin
 * Observer. Each slot's interface gives a native signature: the observer's handle, any argument,
 * an out-return pointer and a call status. Methods with the same signature reuse one interface by
 * extending it. UniffiVTableCallbackInterfaceObserver lays the slots out in @Structure.FieldOrder
 * order, and UniffiByValue passes the whole table by value.
 */
package com.welverio.dlplayer

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

// The native side calls an Observer through this table of function pointers, one per method
// (uniffiCallbackInterfaceObserver fills it), each given the observer's handle.

interface UniffiCallbackInterfaceObserverMethod0 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

interface UniffiCallbackInterfaceObserverMethod1 : Callback {
    fun callback(uniffiHandle: Long, frameNo: Float, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * onLoad and onLoadError take no argument, so they share Method0's signature.
 */
interface UniffiCallbackInterfaceObserverMethod2 : UniffiCallbackInterfaceObserverMethod0
interface UniffiCallbackInterfaceObserverMethod3 : UniffiCallbackInterfaceObserverMethod0

/**
 * loopCount arrives as Int, the same 32 bits as the UInt in Observer.onLoop.
 */
interface UniffiCallbackInterfaceObserverMethod4 : Callback {
    fun callback(uniffiHandle: Long, loopCount: Int, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

interface UniffiCallbackInterfaceObserverMethod5 : UniffiCallbackInterfaceObserverMethod0
interface UniffiCallbackInterfaceObserverMethod6 : UniffiCallbackInterfaceObserverMethod0
/**
 * onRender carries a frame number the same way onFrame does.
 */
interface UniffiCallbackInterfaceObserverMethod7 : UniffiCallbackInterfaceObserverMethod1
interface UniffiCallbackInterfaceObserverMethod8 : UniffiCallbackInterfaceObserverMethod0

/**
 * Takes only the handle, with no out-return pointer or call status.
 */
interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}

/**
 * JNA lays out the fields in this order, so it has to match the native table slot by slot;
 * swapping two would send calls to the wrong method.
 */
@Structure.FieldOrder(
    "onComplete", "onFrame", "onLoad", "onLoadError", "onLoop", "onPause", "onPlay", "onRender",
    "onStop", "uniffiFree",
)
open class UniffiVTableCallbackInterfaceObserver(
    @JvmField var onComplete: UniffiCallbackInterfaceObserverMethod0? = null,
    @JvmField var onFrame: UniffiCallbackInterfaceObserverMethod1? = null,
    @JvmField var onLoad: UniffiCallbackInterfaceObserverMethod2? = null,
    @JvmField var onLoadError: UniffiCallbackInterfaceObserverMethod3? = null,
    @JvmField var onLoop: UniffiCallbackInterfaceObserverMethod4? = null,
    @JvmField var onPause: UniffiCallbackInterfaceObserverMethod5? = null,
    @JvmField var onPlay: UniffiCallbackInterfaceObserverMethod6? = null,
    @JvmField var onRender: UniffiCallbackInterfaceObserverMethod7? = null,
    @JvmField var onStop: UniffiCallbackInterfaceObserverMethod8? = null,
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    class UniffiByValue(
        onComplete: UniffiCallbackInterfaceObserverMethod0?,
        onFrame: UniffiCallbackInterfaceObserverMethod1?,
        onLoad: UniffiCallbackInterfaceObserverMethod2?,
        onLoadError: UniffiCallbackInterfaceObserverMethod3?,
        onLoop: UniffiCallbackInterfaceObserverMethod4?,
        onPause: UniffiCallbackInterfaceObserverMethod5?,
        onPlay: UniffiCallbackInterfaceObserverMethod6?,
        onRender: UniffiCallbackInterfaceObserverMethod7?,
        onStop: UniffiCallbackInterfaceObserverMethod8?,
        uniffiFree: UniffiCallbackInterfaceFree?,
    ) : UniffiVTableCallbackInterfaceObserver(
        onComplete, onFrame, onLoad, onLoadError, onLoop, onPause, onPlay, onRender, onStop, uniffiFree,
    ), Structure.ByValue
}
