package com.ixlavan.shopscript.view.common

/**
 * Runs the given action when the trigger is at its last step,
 * stepping the state back after the call
 */
class ThreeStepsTrigger {

    /** 2: triggered, 1: its reload has started, 0: idle. */
    var state: Int = 0

    /** Arms the trigger for the next reload. */
    fun trigger() {
        state = 2
    }

    /** A page update: fires, and steps back to idle, once the armed reload has started. */
    fun onStep(): Step = Step(state == 1).also { if (it.isTriggered) state = 0 }

    class Step(val isTriggered: Boolean)

    fun finish(onCompletion: () -> Unit) {
        // Fires only at step 1. The state steps back before the call, so a call made again from
        // onCompletion does nothing.
        if (state == 1) {
            state--
            onCompletion()
        }
    }
}
