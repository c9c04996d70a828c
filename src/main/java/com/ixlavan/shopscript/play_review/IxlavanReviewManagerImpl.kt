/*
 * Counts cold and hot app starts and distinct days of use in SharedPreferences, and uses those
 * counts to decide whether to ask the RuStore review SDK for an in-app review. The count methods
 * only add to stored values. tryToStartReviewFlow updates the day counter itself and goes on only
 * when the flag set by updateShowReview is true. The review then runs in two callback steps,
 * request and then launch, each turned into a suspension point, so any failure ends the flow with
 * a log line.
 */
package com.ixlavan.shopscript.play_review

import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject
import ru.rustore.sdk.core.tasks.OnCompleteListener
import ru.rustore.sdk.review.RuStoreReviewManager
import ru.rustore.sdk.review.model.ReviewInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class IxlavanReviewManagerImpl : IxlavanReviewManager {
    /**
     * Meeting any one threshold is enough, because the checks are joined with OR.
     */
    private val hotRunsThreshold = 5
    private val coldRunsThreshold = 2
    private val daysOfUseThreshold = 1

    /**
     * Both are resolved lazily from Koin on first use, so the Koin graph must hold these types
     * before any method here runs.
     */
    private val manager : RuStoreReviewManager by inject(RuStoreReviewManager::class.java)
    private val prefs : SharedPreferences by inject(SharedPreferences::class.java)

    override suspend fun countColdStart() {
        withContext(Dispatchers.IO) {
            val coldRuns = prefs.getInt(ColdCountKey, 0)
            val beingEdited = prefs.edit()
            // At Int.MAX_VALUE the sum wraps to a negative number, which coerceIn turns into 0.
            beingEdited.putInt(ColdCountKey, (coldRuns + 1).coerceIn(0, Int.MAX_VALUE))
            beingEdited.apply()
        }
    }

    override suspend fun countHotStart() {
        withContext(Dispatchers.IO) {
            val hotRuns = prefs.getInt(HotCountKey, 0)
            val beingEdited = prefs.edit()
            beingEdited.putInt(HotCountKey, (hotRuns + 1).coerceIn(0, Int.MAX_VALUE))
            beingEdited.apply()
        }
    }

    override suspend fun updateShowReview(show: Boolean) {
        withContext(Dispatchers.IO) {
            prefs.edit().putBoolean(ShowReviewKey, show).apply()
        }
    }

    override suspend fun tryToStartReviewFlow() {
        Log.i("PLAY_REVIEW", "Try to start in-app review flow")
        // Without a stored flag the default false stops the flow before any counter is touched.
        if (!prefs.getBoolean(ShowReviewKey, false)) return
        val runsPassThreshold = withContext(Dispatchers.IO) {
            // Whole days since the Unix epoch in UTC, e.g. 1641600000000 ms / 86400000 = 19000.
            val currentEpochDay = System.currentTimeMillis() / (1000 * 60 * 60 * 24)
            // Defaulting to today means the first call only stores the day and leaves daysRun at
            // 0; a call on a later day adds 1, which already meets daysOfUseThreshold.
            val savedEpochDay = prefs.getLong(LastRunDayKey, currentEpochDay)
            var daysRun = prefs.getInt(DaysRunKey, 0)

            val beingEdited = prefs.edit()
            beingEdited.putLong(LastRunDayKey, currentEpochDay)
            if (savedEpochDay != currentEpochDay) {
                beingEdited.putInt(DaysRunKey, ++daysRun)
            }
            beingEdited.apply()

            // apply updates the in-memory values at once, so these reads see every increment made
            // so far.
            val coldRuns = prefs.getInt(ColdCountKey, 0)
            val hotRuns = prefs.getInt(HotCountKey, 0)

            coldRuns >= coldRunsThreshold || hotRuns >= hotRunsThreshold || daysRun >= daysOfUseThreshold
        }

        if (!runsPassThreshold) {
            return
        }

        val reviewInfo = try {
            // Turns the task's completion callbacks into a suspension; a failure is rethrown here
            // and caught below.
            suspendCoroutine<ReviewInfo> { continuation ->
                manager.requestReviewFlow().addOnCompleteListener(object : OnCompleteListener<ReviewInfo> {
                    override fun onFailure(throwable: Throwable) {
                        continuation.resumeWithException(throwable)
                    }

                    override fun onSuccess(result: ReviewInfo) {
                        continuation.resume(result)
                    }
                })
            }
        } catch (e: Throwable) {
            Log.w("PLAY_REVIEW", "Failed to request play review flow", e)
            return
        }

        try {
            // Launch needs the ReviewInfo from the request step, so the two steps must run in this
            // order.
            suspendCoroutine<Unit> { continuation ->
                manager.launchReviewFlow(reviewInfo).addOnCompleteListener(object : OnCompleteListener<Unit> {
                    override fun onFailure(throwable: Throwable) {
                        continuation.resumeWithException(throwable)
                    }

                    override fun onSuccess(result: Unit) {
                        continuation.resume(result)
                    }
                })
            }
        } catch (e: Throwable) {
            Log.w("PLAY_REVIEW", "Failed to launch play review flow", e)
            return
        }

        Log.i("PLAY_REVIEW", "Play review flow has completed")
    }

    companion object {
        private const val LastRunDayKey = "play_review.last_run_day"
        private const val DaysRunKey = "play_review.days_run_count"
        private const val ColdCountKey = "play_review.coldstart_times"
        private const val HotCountKey = "play_review.hotstart_times"
        private const val ShowReviewKey = "play_review.show_review"
    }
}
