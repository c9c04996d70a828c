/*
 * WorkManager job that pushes an extended subscription expiration to the cloud. It reads the
 * request time, expected expiration, installation id, sku and purchase date from its input data,
 * then asks the billing client for the sku's details. It derives a new expiration from the
 * purchase date plus the remaining time plus one subscription period, and sends it through the
 * WAID client. Missing input or an unknown sku ends the work as failed, while a rejected call or
 * any other error asks WorkManager to retry.
 */
package com.ixlavan.shopscript.billing

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixlavan.x.common.CloudSubscriptionExtendRequest
import com.ixlavan.x.common.WAIDClientInterface
import java.util.Calendar
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

/** Task to extend the subscription on the cloud, if needed. */
class SubscriptionExtendWorker(
        context: Context, parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    /**
     * Both dependencies are resolved lazily from Koin on first use, which happens inside doWork on
     * the IO dispatcher.
     */
    private val cashBillingClient: TeamworkBillingClient by inject(TeamworkBillingClient::class.java)
    private val waidClient: WAIDClientInterface by inject(WAIDClientInterface::class.java)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            Log.d("cloud_extend", "Starting subscription update task")
            try {
                // A missing request time defaults to 0, so the difference below becomes the raw
                // expected expiration before the cap applies.
                val now = inputData.getLong(TS_KEY, 0L)

                // if expiration is > 1M in the future, then make it 1M
                val currentExpire = min(
                    inputData.getLong(EXPECTED_EXPIRE_KEY, 0L) - now,
                    1000L * 3600 * 24 * 31) // ~1 month

                val installationId = inputData.getString(INSTALLATION_ID_KEY)
                        ?: throw SubscriptionException("installation_id must be set")
                val sku = inputData.getString(SKU_KEY)
                        ?: throw SubscriptionException("sku must be set")
                // Long.MIN_VALUE marks an absent purchase date, because 0 is a valid epoch value.
                val purchaseDate =
                        inputData.getLong(PURCHASE_DATE_KEY, Long.MIN_VALUE)
                if (purchaseDate == Long.MIN_VALUE) {
                    throw SubscriptionException("purchase_date must be set")
                }

                // Only the first detail returned for the single sku is used; with no match the
                // period is unknown and the work fails without retry.
                val skuDetails = cashBillingClient.querySkuDetails(listOf(sku)).firstOrNull()
                if (skuDetails == null) {
                    Result.Failure()
                } else {
                    val expire = Calendar.getInstance()
                    // Example: a purchase at T with an expected expiration 10 days after the
                    // request time gives T + 10 days, while 60 days ahead is capped to T + 31
                    // days.
                    expire.timeInMillis = purchaseDate + currentExpire

                    addPeriod(expire, skuDetails.subscriptionPeriod)

                    // A missing package name or token is sent as an empty string rather than
                    // failing the work.
                    val builder = CloudSubscriptionExtendRequest(
                            installationId,
                            expire,
                            packageName = inputData.getString("package_name") ?: "",
                            subscriptionId = sku,
                            token = inputData.getString("token") ?: ""
                    )

                    val response = waidClient.cloudSubscriptionExtend(builder)
                    if (response.isSuccess) {
                        Log.d("cloud_extend", "Subscription update completed successfully")
                        Result.success()
                    } else {
                        val err = response.failureCause
                        Log.d("cloud_extend", "Subscription extend call failed: $err", err)
                        // A rejected extend call is treated as transient, so WorkManager reruns
                        // the job under its backoff policy.
                        Result.Retry()
                    }
                }
            } catch (e: SubscriptionException) {
                // Missing input will not change on a rerun, so the error is recorded and the work
                // fails for good.
                Log.e("cloud_extend", "Subscription update work failed", e)
                Firebase.crashlytics.recordException(e)
                Result.Failure()
            } catch (e: Throwable) {
                // Any other throwable is recorded to Crashlytics and the work is retried.
                Log.w("cloud_extend", "Subscription update work failed", e)
                Firebase.crashlytics.recordException(e)
                Result.Retry()
            }
        }
    }

    /**
     * Only the ISO-8601 periods P1Y, P3M and P1M are recognised; any other string leaves the
     * calendar unchanged.
     */
    private fun addPeriod(cal: Calendar, period: String) {
        when (period) {
            "P1Y" -> cal.add(Calendar.YEAR, 1)
            "P3M" -> cal.add(Calendar.MONTH, 3)
            "P1M" -> cal.add(Calendar.MONTH, 1)
        }
    }

    /**
     * Signals unusable input data; the catch in doWork turns it into a permanent failure.
     */
    class SubscriptionException(message: String) : IllegalStateException(message)

    /**
     * Input data keys that whoever enqueues this worker must fill; the package name and token are
     * read under literal keys instead.
     */
    private companion object {
        const val EXPECTED_EXPIRE_KEY = "expected_expiration"
        const val TS_KEY = "request_time"
        const val INSTALLATION_ID_KEY = "installation_id"
        const val PURCHASE_DATE_KEY = "purchase_date"
        const val SKU_KEY = "sku"
    }

}
