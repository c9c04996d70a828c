/*
 * Declares for JNA each native function the player binding calls, with Kotlin types that match the
 * native ABI. Values pass in lowered form: Booleans as Byte, UInt and ULong as Int and Long,
 * strings, records, lists and byte arrays as RustBuffer.ByValue, observers as Long handles, and
 * the player itself as a Pointer. Every function except the vtable setup ends with a
 * UniffiRustCallStatus. The native side fills that status, and uniffiRustCall turns a failed
 * status into an exception.
 */
package com.welverio.dlplayer

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * The player's native library (the Rust renderer, `libuniffi_welverio_player.so`) as JNA sees it.
 * The library is opened on the first use of INSTANCE, that is when a WelveRioPlayer is built; the
 * renderer is not part of this project's build, so nothing here builds one.
 */
internal interface UniffiLib : Library {
    companion object {
        /**
         * lazy runs the load and registration once under a lock. If loading throws, the exception
         * reaches the first caller and the next access tries again.
         */
        val INSTANCE: UniffiLib by lazy {
            // The observer table is registered inside the same initializer, so no caller gets
            // INSTANCE before registration has run.
            Native.load("uniffi_welverio_player", UniffiLib::class.java).also { lib ->
                uniffiCallbackInterfaceObserver.register(lib)
            }
        }

        // Frees native players that were never destroyed; it doesn't need the library opened.
        val CLEANER: UniffiCleaner by lazy { UniffiCleaner.create() }
    }

    /**
     * size is a ULong in RustBuffer.alloc and passes here as a Long with the same 64 bits.
     */
    fun ffi_welverio_player_rustbuffer_alloc(size: Long, status: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * liftFromRustBuffer and FfiConverterString.lift call this after reading, so each buffer they
     * read is freed here once.
     */
    fun ffi_welverio_player_rustbuffer_free(buf: RustBuffer.ByValue, status: UniffiRustCallStatus)
    /**
     * The only function with no status: the table goes in as a JNA Structure and nothing comes
     * back.
     */
    fun uniffi_welverio_player_fn_init_callback_vtable_observer(vtable: UniffiVTableCallbackInterfaceObserver)
    /**
     * config is a Config lowered into a RustBuffer, and the returned Pointer is what every player
     * method below takes as ptr.
     */
    fun uniffi_welverio_player_fn_constructor_dotlottieplayer_new(config: RustBuffer.ByValue, status: UniffiRustCallStatus): Pointer
    fun uniffi_welverio_player_fn_clone_dotlottieplayer(ptr: Pointer, status: UniffiRustCallStatus): Pointer
    fun uniffi_welverio_player_fn_free_dotlottieplayer(ptr: Pointer, status: UniffiRustCallStatus)
    /**
     * Returns a string in a RustBuffer for FfiConverterString to lift, and lifting frees the
     * buffer.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_active_animation_id(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_welverio_player_fn_method_dotlottieplayer_active_theme_id(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Unsigned on the Kotlin side; FfiConverterULong lifts this Long by its bits.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_buffer_len(ptr: Pointer, status: UniffiRustCallStatus): Long
    fun uniffi_welverio_player_fn_method_dotlottieplayer_buffer_ptr(ptr: Pointer, status: UniffiRustCallStatus): Long
    fun uniffi_welverio_player_fn_method_dotlottieplayer_clear(ptr: Pointer, status: UniffiRustCallStatus)
    fun uniffi_welverio_player_fn_method_dotlottieplayer_config(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_welverio_player_fn_method_dotlottieplayer_current_frame(ptr: Pointer, status: UniffiRustCallStatus): Float
    fun uniffi_welverio_player_fn_method_dotlottieplayer_duration(ptr: Pointer, status: UniffiRustCallStatus): Float
    /**
     * Boolean results arrive as a Byte, and any non-zero value lifts to true.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_complete(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_loaded(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_paused(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_playing(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_stopped(ptr: Pointer, status: UniffiRustCallStatus): Byte
    /**
     * animationId crosses as bare UTF-8 bytes in a RustBuffer, and width and height as the Int
     * bits of their UInt.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_animation(ptr: Pointer, animationId: RustBuffer.ByValue, width: Int, height: Int, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_animation_data(ptr: Pointer, animationData: RustBuffer.ByValue, width: Int, height: Int, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_animation_path(ptr: Pointer, animationPath: RustBuffer.ByValue, width: Int, height: Int, status: UniffiRustCallStatus): Byte
    /**
     * fileData carries raw bytes in a RustBuffer; the string loaders pass text instead.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_welverio_data(ptr: Pointer, fileData: RustBuffer.ByValue, width: Int, height: Int, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_state_machine(ptr: Pointer, str: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_theme(ptr: Pointer, themeId: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_theme_data(ptr: Pointer, themeData: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte
    /**
     * The UInt loop count as Int bits.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_loop_count(ptr: Pointer, status: UniffiRustCallStatus): Int
    /**
     * An optional Manifest in a buffer, where a 0 tag byte lifts to null.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_manifest(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_welverio_player_fn_method_dotlottieplayer_manifest_string(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * A list of Marker records in a buffer.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_markers(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_welverio_player_fn_method_dotlottieplayer_pause(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_play(ptr: Pointer, status: UniffiRustCallStatus): Byte
    /**
     * An Event record in a buffer, with its name length-prefixed as FfiConverterTypeEvent writes
     * it.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_event(ptr: Pointer, event: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_render(ptr: Pointer, status: UniffiRustCallStatus): Byte
    /**
     * Returns a Float frame, not a Byte success flag.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_request_frame(ptr: Pointer, status: UniffiRustCallStatus): Float
    fun uniffi_welverio_player_fn_method_dotlottieplayer_resize(ptr: Pointer, width: Int, height: Int, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_seek(ptr: Pointer, frame: Float, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_segment_duration(ptr: Pointer, status: UniffiRustCallStatus): Float
    /**
     * Config goes in the same buffer layout as the constructor's config.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_config(ptr: Pointer, config: RustBuffer.ByValue, status: UniffiRustCallStatus)
    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_frame(ptr: Pointer, frame: Float, status: UniffiRustCallStatus): Byte
    /**
     * Signed Ints here, matching setViewport's Int parameters, where other sizes are UInt bits.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_viewport(ptr: Pointer, x: Int, y: Int, width: Int, height: Int, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_start_state_machine(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_framework_setup(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * observer is the Long handle from FfiConverterTypeStateMachineObserver's handle map.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_subscribe(ptr: Pointer, observer: Long, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_unsubscribe(ptr: Pointer, observer: Long, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_stop(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_stop_state_machine(ptr: Pointer, status: UniffiRustCallStatus): Byte
    /**
     * An Observer handle from FfiConverterTypeObserver; no result, matching subscribe's Unit.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_subscribe(ptr: Pointer, observer: Long, status: UniffiRustCallStatus)
    fun uniffi_welverio_player_fn_method_dotlottieplayer_total_frames(ptr: Pointer, status: UniffiRustCallStatus): Float
    fun uniffi_welverio_player_fn_method_dotlottieplayer_unsubscribe(ptr: Pointer, observer: Long, status: UniffiRustCallStatus)
}
