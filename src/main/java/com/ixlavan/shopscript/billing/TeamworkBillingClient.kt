/*
 * Serializes every Play Billing call behind one coroutine mutex and connects the shared
 * BillingClient on demand before each call. billingQuery is the single entry point. It takes the
 * lock, starts a connection when the client is not ready, suspends until setup finishes, and then
 * runs the caller's lambda. launchBillingFlow and querySkuDetails are thin callers of it. A failed
 * setup or a non-OK SKU query surfaces as a BillingException rather than as a result code.
 */
package com.ixlavan.shopscript.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex

/**
 * Wrapper around Play Billing library.
 */
class TeamworkBillingClient(val billingClient: BillingClient) {

    /**
     * Held across both connection setup and the query, so two callers never start overlapping
     * connections. Mutex is not reentrant, so a query lambda that calls billingQuery again waits
     * forever.
     */
    val billingLock = Mutex()

    suspend fun <T> billingQuery(query: suspend (BillingClient) -> T): T {
        billingLock.lock()
        try {
            if (!billingClient.isReady) {
                // Suspends until onBillingSetupFinished fires, turning that one-shot callback into
                // this value.
                val billingResult = suspendCoroutine<BillingResult> { cont ->
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingServiceDisconnected() {
                        }

                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            cont.resume(billingResult)
                        }
                    })
                }
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    throw BillingException(billingResult, "Billing client connection failed")
                }
            }
            return query(billingClient)
        } finally {
            // Runs after success, after a BillingException and after any exception thrown by the
            // query, so a failure does not leave the lock held.
            billingLock.unlock()
        }
    }

    suspend fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        return billingQuery { it.launchBillingFlow(activity, params) }
    }

    suspend fun querySkuDetails(skus: List<String>): List<SkuDetails> {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(ArrayList(skus))
            .setType(BillingClient.SkuType.SUBS)
            .build()

        return billingQuery {
            val result = it.querySkuDetails(params)
            if(result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                throw BillingException(result.billingResult, "Failed to fetch subscription plan info")
            }
            // Reached only after an OK response code.
            result.skuDetailsList!!
        }
    }
}
