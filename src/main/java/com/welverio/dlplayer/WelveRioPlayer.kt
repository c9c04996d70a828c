/*
 * Wraps a native player object held behind a JNA pointer and exposes its playback, loading, theme,
 * state machine and observer operations as Kotlin methods. Every operation goes through
 * callWithPointer, which raises a shared call counter and passes a cloned pointer to a block. That
 * block lowers the arguments with FfiConverter helpers, calls the matching UniffiLib function
 * inside uniffiRustCall, and lifts the result back into a Kotlin value. The counter starts at 1
 * for the wrapper's own reference. The native object is freed through the registered cleanable
 * only after destroy or close has dropped that reference and every call in flight has returned,
 * and after that any call throws IllegalStateException.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Holds the Pointer, the Cleanable that frees it, and the counter that decides when freeing may
 * happen, and implements each interface method as one native call.
 */
open class WelveRioPlayer : Disposable, AutoCloseable, WelveRioPlayerInterface {

    /**
     * Builds the native object from the lowered config inside uniffiRustCall, then delegates to
     * the Pointer constructor so that the cleaner registration and counter setup happen in one
     * place.
     */
    constructor(`config`: Config) :
        this(
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_welverio_player_fn_constructor_dotlottieplayer_new(
                    FfiConverterTypeConfig.lower(`config`), _status)
            },
        )

    // Creates an object with no connected Rust object. Any attempt to actually use an
    // object constructed this way will fail.
    constructor(noPointer: NoPointer) {
        // With a null pointer, callWithPointer still raises the counter, but uniffiClonePointer
        // then fails at pointer!!, and the finally block lowers the counter again.
        this.pointer = null
        // A cleaner is registered even without a native object; its action sees a null pointer and
        // skips the free call.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * @suppress
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Ties the free action to this instance through the shared cleaner; destroy and
        // callWithPointer both reach it through cleanable.clean() once the counter hits zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Null only for objects built with NoPointer; the other constructors set it once.
     */
    val pointer: Pointer?

    val cleanable: UniffiCleaner.Cleanable

    /**
     * Guards destroy so that the single decrement for the wrapper's own reference happens at most
     * once, however many times destroy or close are called.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Counts the wrapper's own reference plus each call in flight, so 0 means the native object
     * has been or is being freed. For example, if one call is running, the value is 2. A destroy
     * during that call drops it to 1, and the call's finally block drops it to 0 and triggers the
     * clean.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * If calls are still running, the decrement leaves the counter above zero, and the last call
     * to finish performs the clean instead.
     */
    open override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call holds a reference, so freeing cannot pull the pointer
                // out from under a running native call.
                cleanable.clean()
            }
        }
    }

    /**
     * Adds a lock around destroy, whose own compare-and-set already limits the work to one
     * effective run.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Inline so that each wrapper method's block runs here without an extra lambda object; the
     * block receives a pointer from uniffiClonePointer rather than the stored one.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The value is reread on every retry, because another thread may have changed it
            // between the check and the compare-and-set.
            val c = this.callCounter.get()
            // Zero means destroy has run and every earlier call has finished, so the pointer may
            // already be freed and must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE, which would otherwise wrap to a negative
            // count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The clone happens inside the try, so if it throws (for example on a NoPointer
            // object), the finally block still undoes the increment.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached when destroy ran while this call was in progress, which makes this call
                // the one that frees the native object.
                cleanable.clean()
            }
        }
    }

    // Frees the native object, if there is one, when the cleaner runs.
    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Runs from the cleaner with the pointer captured at construction; it does not hold a
         * reference to the wrapper itself.
         */
        override fun run() {
            // A null pointer means there is no native object to free, so the NoPointer case does
            // nothing here.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_welverio_player_fn_free_dotlottieplayer(ptr, status)
                }
            }
        }
    }

    

    /**
     * Shows the pattern every method below follows: it borrows the pointer as it, lets
     * uniffiRustCall check the status the native function fills in, and converts the raw return
     * through FfiConverterString.lift.
     */
    override fun `activeAnimationId`(): kotlin.String =
        callWithPointer {
    
    FfiConverterString.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_active_animation_id(
        it, _status)
}
    )
    }
    

    
    override fun `activeThemeId`(): kotlin.String =
        callWithPointer {
    
    FfiConverterString.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_active_theme_id(
        it, _status)
}
    )
    }
    

    
    /**
     * The native value crosses as an unsigned 64-bit number and is lifted into a Kotlin ULong.
     */
    override fun `bufferLen`(): kotlin.ULong =
        callWithPointer {
    
    FfiConverterULong.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_buffer_len(
        it, _status)
}
    )
    }
    

    
    override fun `bufferPtr`(): kotlin.ULong =
        callWithPointer {
    
    FfiConverterULong.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_buffer_ptr(
        it, _status)
}
    )
    }
    

    
    /**
     * Returns whatever uniffiRustCall returns for this call, since there is no lift step.
     */
    override fun `clear`() =
        
    callWithPointer {
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_clear(
        it, _status)
}
    }
    

    
    /**
     * Reads the current configuration back through FfiConverterTypeConfig, the same converter the
     * constructor uses to lower it.
     */
    override fun `config`(): Config =
        callWithPointer {
    
    FfiConverterTypeConfig.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_config(
        it, _status)
}
    )
    }
    

    
    override fun `currentFrame`(): kotlin.Float =
        callWithPointer {
    
    FfiConverterFloat.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_current_frame(
        it, _status)
}
    )
    }
    

    
    override fun `duration`(): kotlin.Float =
        callWithPointer {
    
    FfiConverterFloat.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_duration(
        it, _status)
}
    )
    }
    

    
    override fun `isComplete`(): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_is_complete(
        it, _status)
}
    )
    }
    

    
    override fun `isLoaded`(): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_is_loaded(
        it, _status)
}
    )
    }
    

    
    override fun `isPaused`(): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_is_paused(
        it, _status)
}
    )
    }
    

    
    override fun `isPlaying`(): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_is_playing(
        it, _status)
}
    )
    }
    

    
    override fun `isStopped`(): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_is_stopped(
        it, _status)
}
    )
    }
    

    
    /**
     * Each argument is lowered before the call, the string through FfiConverterString and the
     * sizes as unsigned ints; the Boolean result comes from the native side.
     */
    override fun `loadAnimation`(`animationId`: kotlin.String, `width`: kotlin.UInt, `height`: kotlin.UInt): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_load_animation(
        it, FfiConverterString.lower(`animationId`), FfiConverterUInt.lower(`width`), FfiConverterUInt.lower(`height`), _status)
}
    )
    }
    

    
    override fun `loadAnimationData`(`animationData`: kotlin.String, `width`: kotlin.UInt, `height`: kotlin.UInt): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_load_animation_data(
        it, FfiConverterString.lower(`animationData`), FfiConverterUInt.lower(`width`), FfiConverterUInt.lower(`height`), _status)
}
    )
    }
    

    
    override fun `loadAnimationPath`(`animationPath`: kotlin.String, `width`: kotlin.UInt, `height`: kotlin.UInt): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_load_animation_path(
        it, FfiConverterString.lower(`animationPath`), FfiConverterUInt.lower(`width`), FfiConverterUInt.lower(`height`), _status)
}
    )
    }
    

    
    /**
     * Passes raw bytes through FfiConverterByteArray instead of text; width and height are lowered
     * the same way as in the string-based loaders.
     */
    override fun `loadWelverioData`(`fileData`: kotlin.ByteArray, `width`: kotlin.UInt, `height`: kotlin.UInt): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_load_welverio_data(
        it, FfiConverterByteArray.lower(`fileData`), FfiConverterUInt.lower(`width`), FfiConverterUInt.lower(`height`), _status)
}
    )
    }
    

    
    override fun `loadStateMachine`(`str`: kotlin.String): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_load_state_machine(
        it, FfiConverterString.lower(`str`), _status)
}
    )
    }
    

    
    override fun `loadTheme`(`themeId`: kotlin.String): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_load_theme(
        it, FfiConverterString.lower(`themeId`), _status)
}
    )
    }
    

    
    override fun `loadThemeData`(`themeData`: kotlin.String): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_load_theme_data(
        it, FfiConverterString.lower(`themeData`), _status)
}
    )
    }
    

    
    override fun `loopCount`(): kotlin.UInt =
        callWithPointer {
    
    FfiConverterUInt.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_loop_count(
        it, _status)
}
    )
    }
    

    
    /**
     * Uses the optional converter, so a missing manifest is returned as null rather than raising
     * an error.
     */
    override fun `manifest`(): Manifest? =
        callWithPointer {
    
    FfiConverterOptionalTypeManifest.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_manifest(
        it, _status)
}
    )
    }
    

    
    override fun `manifestString`(): kotlin.String =
        callWithPointer {
    
    FfiConverterString.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_manifest_string(
        it, _status)
}
    )
    }
    

    
    /**
     * Lifts a sequence into a Kotlin List of Marker, so an empty native sequence becomes an empty
     * list.
     */
    override fun `markers`(): List<Marker> =
        callWithPointer {
    
    FfiConverterSequenceTypeMarker.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_markers(
        it, _status)
}
    )
    }
    

    
    override fun `pause`(): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_pause(
        it, _status)
}
    )
    }
    

    
    override fun `play`(): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_play(
        it, _status)
}
    )
    }
    

    
    /**
     * The Event is lowered with FfiConverterTypeEvent before the call, and the method reports the
     * native Boolean result.
     */
    override fun `postEvent`(`event`: Event): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_post_event(
        it, FfiConverterTypeEvent.lower(`event`), _status)
}
    )
    }
    

    
    override fun `render`(): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_render(
        it, _status)
}
    )
    }
    

    
    override fun `requestFrame`(): kotlin.Float =
        callWithPointer {
    
    FfiConverterFloat.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_request_frame(
        it, _status)
}
    )
    }
    

    
    override fun `resize`(`width`: kotlin.UInt, `height`: kotlin.UInt): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_resize(
        it, FfiConverterUInt.lower(`width`), FfiConverterUInt.lower(`height`), _status)
}
    )
    }
    

    
    override fun `seek`(`frame`: kotlin.Float): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_seek(
        it, FfiConverterFloat.lower(`frame`), _status)
}
    )
    }
    

    
    override fun `segmentDuration`(): kotlin.Float =
        callWithPointer {
    
    FfiConverterFloat.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_segment_duration(
        it, _status)
}
    )
    }
    

    
    /**
     * Like clear, this has no lift step, so the method returns the result of uniffiRustCall
     * without a Boolean.
     */
    override fun `setConfig`(`config`: Config) =
        
    callWithPointer {
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_set_config(
        it, FfiConverterTypeConfig.lower(`config`), _status)
}
    }
    

    
    override fun `setFrame`(`frame`: kotlin.Float): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_set_frame(
        it, FfiConverterFloat.lower(`frame`), _status)
}
    )
    }
    

    
    /**
     * Unlike resize and the loaders, the viewport takes signed Ints, lowered through
     * FfiConverterInt.
     */
    override fun `setViewport`(`x`: kotlin.Int, `y`: kotlin.Int, `width`: kotlin.Int, `height`: kotlin.Int): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_set_viewport(
        it, FfiConverterInt.lower(`x`), FfiConverterInt.lower(`y`), FfiConverterInt.lower(`width`), FfiConverterInt.lower(`height`), _status)
}
    )
    }
    

    
    override fun `startStateMachine`(): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_start_state_machine(
        it, _status)
}
    )
    }
    

    
    /**
     * Lifts a sequence of strings into a List<String>.
     */
    override fun `stateMachineFrameworkSetup`(): List<kotlin.String> =
        callWithPointer {
    
    FfiConverterSequenceString.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_framework_setup(
        it, _status)
}
    )
    }
    

    
    /**
     * The observer is lowered through FfiConverterTypeStateMachineObserver;
     * stateMachineUnsubscribe lowers its argument with the same converter.
     */
    override fun `stateMachineSubscribe`(`observer`: StateMachineObserver): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_subscribe(
        it, FfiConverterTypeStateMachineObserver.lower(`observer`), _status)
}
    )
    }
    

    
    override fun `stateMachineUnsubscribe`(`observer`: StateMachineObserver): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_unsubscribe(
        it, FfiConverterTypeStateMachineObserver.lower(`observer`), _status)
}
    )
    }
    

    
    override fun `stop`(): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_stop(
        it, _status)
}
    )
    }
    

    
    override fun `stopStateMachine`(): kotlin.Boolean =
        callWithPointer {
    
    FfiConverterBoolean.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_stop_state_machine(
        it, _status)
}
    )
    }
    

    
    /**
     * Unlike stateMachineSubscribe, this has no lift step, so no Boolean is returned; unsubscribe
     * below works the same way.
     */
    override fun `subscribe`(`observer`: Observer) =
        
    callWithPointer {
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_subscribe(
        it, FfiConverterTypeObserver.lower(`observer`), _status)
}
    }
    

    
    override fun `totalFrames`(): kotlin.Float =
        callWithPointer {
    
    FfiConverterFloat.lift(
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_total_frames(
        it, _status)
}
    )
    }
    

    
    /**
     * Gives callWithPointer the pointer it passes to each block. It throws on a NoPointer instance
     * because of the non-null assertion, and any status error is handled by uniffiRustCall.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_welverio_player_fn_clone_dotlottieplayer(pointer!!, status)
        }
    }

    
    /**
     * The observer is lowered with the same converter that subscribe uses.
     */
    override fun `unsubscribe`(`observer`: Observer) =
        
    callWithPointer {
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_dotlottieplayer_unsubscribe(
        it, FfiConverterTypeObserver.lower(`observer`), _status)
}
    }
    

    


    companion object {
        
        
    }
    

}
