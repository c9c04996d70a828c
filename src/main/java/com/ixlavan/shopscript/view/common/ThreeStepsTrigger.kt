package com.ixlavan.shopscript.view.common

/**
 * Runs the given action when the trigger is at its last step,
 * stepping the state back after the call
 */
class ThreeStepsTrigger {

    var state: Int = 0

    fun finish(onCompletion: () -> Unit) {
        // Fires only at step 1. The state steps back before the call, so a call made again from
        // onCompletion does nothing.
        if (state == 1) {
            state--
            onCompletion()
        }
    }
}
