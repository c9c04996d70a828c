/*
 * Turns each purchase reported by Play Billing into a one-time SubscriptionExtendWorker job that
 * waits for a network connection, then notifies registered listeners. For every purchase it
 * bundles two values read from configuration.prefs with the purchase fields into the worker's
 * input Data. Listeners are held only through WeakReferences. Cleared ones are pruned at the start
 * of each update, and removeListener drops entries whose target equals the given listener.
 */
package com.ixlavan.shopscript.billing

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.ixlavan.shopscript.common.Configuration
import java.lang.ref.WeakReference
import org.koin.java.KoinJavaComponent

/**
 * Наблюдает за результатами покупки
 * и передаёт данные каждой покупки фоновому обработчику
 */

class TeamworkPurchasesUpdatedListener(
    val workManager: WorkManager
) : PurchasesUpdatedListener {

    val configuration by KoinJavaComponent.inject<Configuration>(Configuration::class.java)
    /**
     * Weak references let a listener's owner be collected without unregistering. An entry whose
     * target is gone lingers until the next onPurchasesUpdated.
     */
    val billingResultListeners = mutableListOf<WeakReference<BillingResultListener>>()

    interface BillingResultListener {
        fun onBillingResult()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // remove listeners if their target is dead
        billingResultListeners.removeAll { it.get() == null }
        // A null purchases list enqueues nothing and notifies no one. billingResult is never
        // inspected, so the response code does not gate the work.
        purchases?.forEach { purchase ->
            val preferences = configuration.prefs

            // Both values default to 0 when never stored. The same two values go into every
            // purchase's job within one update.
            val requestTime = preferences.getLong("subscription_deferral_request", 0)
            val newExpectedExpiry = preferences.getLong("subscription_expected_expiry", 0)

            // pass purchase data to background worker
            val workerData = Data.Builder().apply {
                putString("client_id", purchase.accountIdentifiers?.obfuscatedAccountId)
                putString("installation_id", purchase.accountIdentifiers?.obfuscatedProfileId)
                // Only the first SKU is passed, so a purchase covering several SKUs reaches the
                // worker under that one alone.
                val sku = purchase.skus.first()
                putString("sku", sku)
                putLong("purchase_date", purchase.purchaseTime)
                putString("token", purchase.purchaseToken)
                putString("package_name", purchase.packageName)
                putLong("request_time", requestTime)
                putLong("expected_expiration", newExpectedExpiry)
            }.build()

            // enqueue background worker
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(SubscriptionExtendWorker::class.java)
                .setConstraints(constraints)
                .setInputData(workerData)
                .build()
            workManager.enqueue(listOf(workRequest))

            // notify interested listeners
            billingResultListeners.forEach {
                // Runs once per purchase, so an update carrying two purchases calls
                // onBillingResult twice on each live listener.
                it.get()?.onBillingResult()
            }
        }
    }

    fun removeListener(listener: BillingResultListener) {
        // remove the target itself
        billingResultListeners.removeAll { it.get() == listener }
    }
}
