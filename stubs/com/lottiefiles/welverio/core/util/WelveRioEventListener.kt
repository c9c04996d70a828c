// Stand-in for the event listener of the renamed dotLottie player (not served): the payment
// screen waits for the end of its animation.
package com.lottiefiles.welverio.core.util

interface WelveRioEventListener {
    fun onComplete()
}
