package com.ixlavan.shopscript.spa

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.delay

internal class SpaFragmentReviewFlowCoroutine(
        private val fragment: SpaFragment,
        private val activity: FragmentActivity
) {

    /**
     * delay is cancellable, so cancelling the caller during the pause skips the review flow.
     */
    suspend fun execute() {
        // Short pause before the review flow is started
        delay(1000)
        fragment.reviewManager.tryToStartReviewFlow()
    }
}
