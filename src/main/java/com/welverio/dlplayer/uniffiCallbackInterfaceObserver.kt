/*
 * Turns Observer events raised by native code into calls on a Kotlin Observer object. There are
 * nine event handlers. Each one uses its handle to look up the target in
 * FfiConverterTypeObserver.handleMap, converts any numeric argument with a lift converter, and
 * wraps the Observer call in a closure. That closure goes to uniffiTraitInterfaceCall together
 * with the call status. All nine handlers and uniffiFree are packed into vtable, and register
 * passes that table to the native library. handleMap is the only state the handlers share, and
 * uniffiFree is the handler that removes entries from it.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

// Native vtable that forwards Observer callbacks from Rust to the Kotlin object registered under a handle
internal object uniffiCallbackInterfaceObserver {
    /**
     * Handles the completion event. It takes no arguments besides the handle, the return slot and
     * the status.
     */
    internal object onComplete: UniffiCallbackInterfaceObserverMethod0 {
        override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            // The handle is the key the native side holds for a registered Observer. This lookup
            // is the only link from that handle back to the Kotlin object.
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            // The Observer call is deferred in a closure rather than made here, so
            // uniffiTraitInterfaceCall decides when it runs alongside uniffiCallStatus.
            val makeCall = { ->
                uniffiObj.onComplete()
            }
            // Every Observer method here returns Unit, so this writer discards the value and
            // uniffiOutReturn is never written.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onFrame: UniffiCallbackInterfaceObserverMethod1 {
        /**
         * frameNo arrives as a raw Float and is passed through FfiConverterFloat.lift before
         * reaching onFrame.
         */
        override fun callback(`uniffiHandle`: Long,`frameNo`: Float,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onFrame(
                    FfiConverterFloat.lift(`frameNo`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onLoad: UniffiCallbackInterfaceObserverMethod2 {
        override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onLoad()
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onLoadError: UniffiCallbackInterfaceObserverMethod3 {
        override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onLoadError()
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onLoop: UniffiCallbackInterfaceObserverMethod4 {
        /**
         * loopCount arrives as a signed Int. FfiConverterUInt.lift converts it, so onLoop receives
         * that converter's type rather than the raw Int.
         */
        override fun callback(`uniffiHandle`: Long,`loopCount`: Int,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onLoop(
                    FfiConverterUInt.lift(`loopCount`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onPause: UniffiCallbackInterfaceObserverMethod5 {
        override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onPause()
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onPlay: UniffiCallbackInterfaceObserverMethod6 {
        override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onPlay()
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onRender: UniffiCallbackInterfaceObserverMethod7 {
        /**
         * This handler has the same shape as onFrame but delivers the frame number to onRender
         * instead.
         */
        override fun callback(`uniffiHandle`: Long,`frameNo`: Float,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onRender(
                    FfiConverterFloat.lift(`frameNo`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onStop: UniffiCallbackInterfaceObserverMethod8 {
        override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onStop()
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    /**
     * uniffiFree is the release hook in the table. It receives a bare handle with no status or
     * return slot.
     */
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Once the entry is removed, a later callback carrying the same handle will no longer
            // find this Observer in handleMap. The release must therefore come after the last
            // event for that handle.
            FfiConverterTypeObserver.handleMap.remove(handle)
        }
    }

    /**
     * The constructor arguments are positional, so their order decides which slot each handler
     * fills. Swapping two entries would route events to the wrong Observer method. Keeping the
     * table in this object also keeps every handler reachable while the object is loaded.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceObserver.UniffiByValue(
            onComplete,
            onFrame,
            onLoad,
            onLoadError,
            onLoop,
            onPause,
            onPlay,
            onRender,
            onStop,
            uniffiFree,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // Passes the table by value to the native init function, which is how the handlers above
        // become reachable from native code.
        lib.uniffi_welverio_player_fn_init_callback_vtable_observer(
                vtable
        )
    }
}
