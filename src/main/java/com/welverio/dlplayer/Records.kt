/*
 * Plain data classes with mutable fields carry the player's values, and their layout in a buffer
 * is fixed by their converters. Mode has one variant, which crosses as 1. Observer and
 * StateMachineObserver are the callback types, and each crosses as a Long handle.
 * WelveRioPlayerInterface lists the player's calls in Kotlin types. The native functions behind
 * them take these values in lowered form.
 */
package com.welverio.dlplayer

// The player's records, enums and callback interfaces, as its binding and the payment screen use
// them. Each crosses the native boundary through its FfiConverterType* (Converters.kt).

enum class Mode {
    /**
     * Crosses as 1, its ordinal plus one.
     */
    FORWARD
}

/** How a player plays: the options the payment screen's Config.Builder sets, and the segment. */
data class Config(
    var autoplay: Boolean,
    var loopAnimation: Boolean,
    var mode: Mode,
    var speed: Float,
    var useFrameInterpolation: Boolean,
    var segment: List<Float>,
)

/**
 * In a buffer a Marker takes 4 + the name's UTF-8 bytes + 8 for the two floats.
 */
data class Marker(var name: String, var time: Float, var duration: Float)

/**
 * loopCount can be null, and null is a separate value from 0.
 */
data class ManifestAnimation(var id: String, var loopCount: UInt?)

data class ManifestTheme(var id: String, var animations: List<String>)

/**
 * Animations come before themes in the buffer layout.
 */
data class Manifest(var animations: List<ManifestAnimation>, var themes: List<ManifestTheme>)

/** An event posted to the loaded state machine, by name. */
data class Event(var name: String)

/** Player events, called from the native side through uniffiCallbackInterfaceObserver. */
interface Observer {
    fun onComplete()
    fun onFrame(frameNo: Float)
    fun onLoad()
    fun onLoadError()
    /**
     * Reaches Kotlin as an Int from the native table; this UInt has the same 32 bits.
     */
    fun onLoop(loopCount: UInt)
    fun onPause()
    fun onPlay()
    /**
     * Same signature as onFrame; both share one callback interface.
     */
    fun onRender(frameNo: Float)
    fun onStop()
}

/** A subscriber to the state machine (stateMachineSubscribe/Unsubscribe). */
interface StateMachineObserver

interface WelveRioPlayerInterface {
    fun `activeAnimationId`(): kotlin.String
    fun `activeThemeId`(): kotlin.String
    fun `bufferLen`(): kotlin.ULong
    fun `bufferPtr`(): kotlin.ULong
    fun `clear`()
    fun `config`(): Config
    fun `currentFrame`(): kotlin.Float
    fun `duration`(): kotlin.Float
    fun `isComplete`(): kotlin.Boolean
    fun `isLoaded`(): kotlin.Boolean
    fun `isPaused`(): kotlin.Boolean
    fun `isPlaying`(): kotlin.Boolean
    fun `isStopped`(): kotlin.Boolean
    /**
     * width and height are UInt here and cross as Int with the same bits.
     */
    fun `loadAnimation`(`animationId`: kotlin.String, `width`: kotlin.UInt, `height`: kotlin.UInt): kotlin.Boolean
    fun `loadAnimationData`(`animationData`: kotlin.String, `width`: kotlin.UInt, `height`: kotlin.UInt): kotlin.Boolean
    fun `loadAnimationPath`(`animationPath`: kotlin.String, `width`: kotlin.UInt, `height`: kotlin.UInt): kotlin.Boolean
    /**
     * fileData crosses as raw bytes in a RustBuffer, where the other loaders pass text.
     */
    fun `loadWelverioData`(`fileData`: kotlin.ByteArray, `width`: kotlin.UInt, `height`: kotlin.UInt): kotlin.Boolean
    fun `loadStateMachine`(`str`: kotlin.String): kotlin.Boolean
    fun `loadTheme`(`themeId`: kotlin.String): kotlin.Boolean
    fun `loadThemeData`(`themeData`: kotlin.String): kotlin.Boolean
    fun `loopCount`(): kotlin.UInt
    /**
     * null when the manifest buffer's tag byte is 0.
     */
    fun `manifest`(): Manifest?
    fun `manifestString`(): kotlin.String
    fun `markers`(): List<Marker>
    fun `pause`(): kotlin.Boolean
    fun `play`(): kotlin.Boolean
    fun `postEvent`(`event`: Event): kotlin.Boolean
    fun `render`(): kotlin.Boolean
    fun `requestFrame`(): kotlin.Float
    fun `resize`(`width`: kotlin.UInt, `height`: kotlin.UInt): kotlin.Boolean
    fun `seek`(`frame`: kotlin.Float): kotlin.Boolean
    fun `segmentDuration`(): kotlin.Float
    fun `setConfig`(`config`: Config)
    fun `setFrame`(`frame`: kotlin.Float): kotlin.Boolean
    fun `setViewport`(`x`: kotlin.Int, `y`: kotlin.Int, `width`: kotlin.Int, `height`: kotlin.Int): kotlin.Boolean
    fun `startStateMachine`(): kotlin.Boolean
    fun `stateMachineFrameworkSetup`(): List<kotlin.String>
    /**
     * The observer crosses as a Long handle from its converter's handle map.
     */
    fun `stateMachineSubscribe`(`observer`: StateMachineObserver): kotlin.Boolean
    fun `stateMachineUnsubscribe`(`observer`: StateMachineObserver): kotlin.Boolean
    fun `stop`(): kotlin.Boolean
    fun `stopStateMachine`(): kotlin.Boolean
    /**
     * Unlike stateMachineSubscribe, returns no Boolean; its native function has no return value.
     */
    fun `subscribe`(`observer`: Observer)
    fun `totalFrames`(): kotlin.Float
    fun `unsubscribe`(`observer`: Observer)
}
