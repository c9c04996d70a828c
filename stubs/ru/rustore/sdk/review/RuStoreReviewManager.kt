// Stand-in for the RuStore review SDK (ru.rustore.sdk:review), which no registry serves. The store
// app is not rebuilt: without it on the device no review flow can be requested, and the request
// fails as the SDK's does then.
package ru.rustore.sdk.review

import android.content.Context
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.review.model.ReviewInfo

class RuStoreReviewManager(private val context: Context) {
    fun requestReviewFlow(): Task<ReviewInfo> =
        Task.of(Result.failure(IllegalStateException("RuStore is not installed")))

    fun launchReviewFlow(info: ReviewInfo): Task<Unit> = Task.of(Result.success(Unit))
}
