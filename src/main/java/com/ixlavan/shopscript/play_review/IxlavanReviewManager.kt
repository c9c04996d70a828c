package com.ixlavan.shopscript.play_review

/**
 * Counts app starts and offers the store review prompt once usage is high enough.
 */
interface IxlavanReviewManager {
    suspend fun countColdStart()
    suspend fun countHotStart()
    suspend fun tryToStartReviewFlow()
}
