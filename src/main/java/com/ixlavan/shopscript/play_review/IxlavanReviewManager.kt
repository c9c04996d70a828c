package com.ixlavan.shopscript.play_review

/**
 * Counts app starts and offers the store review prompt once usage is high enough.
 */
interface IxlavanReviewManager {
    suspend fun countColdStart()
    suspend fun countHotStart()
    suspend fun tryToStartReviewFlow()

    /** Allows or forbids the review prompt; a signed-in account allows it. */
    suspend fun updateShowReview(show: Boolean)
}
