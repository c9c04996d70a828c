// Stand-in for the animation sources of the renamed dotLottie player (not served): an animation
// file among the app's assets.
package com.lottiefiles.welverio.core.util

sealed class WelveRioSource {
    data class Asset(val assetPath: String) : WelveRioSource()
}
