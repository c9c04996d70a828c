// Stand-in for the animation options of the renamed dotLottie player (com.lottiefiles.welverio,
// not served): what the payment screen sets on its animation view.
package com.lottiefiles.welverio.core.model

import com.lottiefiles.welverio.core.util.WelveRioSource
import com.welverio.dlplayer.Mode

class Config private constructor(
    val autoplay: Boolean,
    val speed: Float,
    val loop: Boolean,
    val source: WelveRioSource?,
    val useFrameInterpolation: Boolean,
    val playMode: Mode,
) {
    class Builder {
        private var autoplay = false
        private var speed = 1f
        private var loop = false
        private var source: WelveRioSource? = null
        private var useFrameInterpolation = true
        private var playMode = Mode.FORWARD

        fun autoplay(value: Boolean) = apply { autoplay = value }
        fun speed(value: Float) = apply { speed = value }
        fun loop(value: Boolean) = apply { loop = value }
        fun source(value: WelveRioSource) = apply { source = value }
        fun useFrameInterpolation(value: Boolean) = apply { useFrameInterpolation = value }
        fun playMode(value: Mode) = apply { playMode = value }
        fun build() = Config(autoplay, speed, loop, source, useFrameInterpolation, playMode)
    }
}
