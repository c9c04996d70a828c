/*
 * Records one cold start: tells the review manager, sets the activity flag, then waits for the
 * first non-null settings and increments a stored counter.
 */
package com.ixlavan.shopscript

import androidx.core.content.edit
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class ColdStartCounter(private val activity: ShopScriptActivity) {
    suspend fun run() {
        activity.reviewManager.countColdStart()
        activity.isColdStartHappened = true
        val settings = activity.cashPref.filterNotNull().first()
        val key = "cold_start_times"
        // A missing key reads as 0, so the first launch stores 1.
        val coldStartTimes = settings.sharedPref.getInt(key, 0)
        settings.sharedPref.edit {
            putInt(key, coldStartTimes + 1)
        }
    }
}
