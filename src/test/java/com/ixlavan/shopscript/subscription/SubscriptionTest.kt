package com.ixlavan.shopscript.subscription

import android.app.Activity
import android.view.View
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.android.billingclient.api.*
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.billing.BillingException
import com.ixlavan.shopscript.billing.SubscriptionExtendWorker
import com.ixlavan.shopscript.billing.TeamworkBillingClient
import com.ixlavan.shopscript.billing.TeamworkPurchasesUpdatedListener
import com.ixlavan.shopscript.common.Configuration
import com.ixlavan.shopscript.root.Fragments
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The subscription screen and the extension of a bought subscription, from the signed-in start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class SubscriptionTest : AppTest() {
    /**
     * Set anew before each test, as each test has its own application and activities.
     */
    private lateinit var main: ShopScriptActivity

    @Before
    fun signedIn() {
        // Each test starts from the main activity showing the root after a phone sign-in.
        main = AppStart.signedInMain().get()
    }

    @After
    fun nothingUncaught() = assertEquals(listOf<Throwable>(), AppStart.uncaught)

    /**
     * Looks the type up in the global Koin that this test's application started.
     */
    private inline fun <reified T> koin(): T = KoinJavaComponent.get(T::class.java)

    @Test
    fun withoutAStoreTheScreenFindsNoPlansAndOffersNone() {
        // Opens the subscription screen through the main activity, then waits for the navigation
        // to land on it.
        main.open(Fragments.Subscription)
        AppStart.await { main.navController.currentDestination?.id == R.id.subscriptionFragment }
        // With no store under Robolectric, the registered billing client's plan query fails with
        // BillingException, which the screen meets when it loads.
        val failure = runCatching { runBlocking { koin<TeamworkBillingClient>().querySkuDetails(listOf("teamwork.dreamteam.monthly")) } }
        assertTrue(failure.exceptionOrNull() is BillingException)
        AppStart.settle(500)
        // After the failed query the screen stays on its progress bar and never shows its content
        // root, so no plan is offered.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.root).visibility)
    }

    // the store's answer for the plans; nothing is bought through it
    private class PlansBillingClient : BillingClient() {
        override fun isReady() = true
        /**
         * Answers synchronously with OK and one subscription per requested id, each with the same
         * price and a one-month period.
         */
        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
            listener.onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                params.skusList.map { SkuDetails("""{"productId":"$it","type":"subs","price":"1.00","subscriptionPeriod":"P1M"}""") })
        override fun getConnectionState() = ConnectionState.CONNECTED
        override fun isFeatureSupported(feature: String): BillingResult = TODO()
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = TODO()
        override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener): BillingResult = TODO()
        override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener): BillingResult = TODO()
        override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener): BillingResult = TODO()
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = TODO()
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = TODO()
        override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) = TODO()
        override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) = TODO()
        override fun endConnection() = TODO()
        override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) = TODO()
        override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) = TODO()
        override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) = TODO()
        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) = TODO()
        override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) = TODO()
        override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) = TODO()
        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = TODO()
        override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = TODO()
        override fun startConnection(listener: BillingClientStateListener) = TODO()
    }

    @Test
    fun aPurchaseAsksTheAccountToExtendTheCloudShopAndRetriesWhenRefused() {
        loadKoinModules(module { single { TeamworkBillingClient(PlansBillingClient()) } })
        // The purchase time, set to a fixed moment so that the expire date asserted at the end
        // does not depend on today.
        val bought = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 10, 12, 0, 0) }.timeInMillis
        // what launching the purchase stored: its time and the shop's expiry then, 10 days later
        koin<Configuration>().prefs.edit().putLong("subscription_deferral_request", bought)
            .putLong("subscription_expected_expiry", bought + 10L * 24 * 3600 * 1000).commit()
        // The purchase's JSON sets the fields that reach the extension request: package, product,
        // token, and the account id that turns up as client_id.
        val purchase = Purchase("""{"packageName":"com.ixlavan.shopscript","productId":"teamwork.dreamteam.monthly",
            "purchaseTime":$bought,"purchaseToken":"token-1","obfuscatedAccountId":"1","obfuscatedProfileId":"1"}""", "")
        // An OK result with one purchase is what the store reports after a buy; the listener
        // answers it by enqueuing the extension work.
        koin<TeamworkPurchasesUpdatedListener>().onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase))

        // the work that the listener enqueued, run as WorkManager runs it (Robolectric runs no scheduler)
        val workManager = WorkManagerImpl.getInstance(main)
        // WorkManager tags each request with its worker's class name, so the tag finds the
        // extension work however it was enqueued.
        fun enqueued() = workManager.getWorkInfosByTag(SubscriptionExtendWorker::class.java.name).get()
        AppStart.await { enqueued().isNotEmpty() }
        // single() fails if the listener enqueued more than one extension.
        val id = enqueued().single().id
        // The input is read on an IO thread, as Room by default refuses queries on the main
        // thread; it carries what the listener stored for the worker.
        val input = runBlocking(Dispatchers.IO) { workManager.workDatabase.workSpecDao().getWorkSpec(id.toString())!!.input }
        // Builds the parameters WorkManager would pass on a first attempt, with no tags,
        // WorkManager's own executors and factory, and updaters over its database.
        val worker = SubscriptionExtendWorker(main, WorkerParameters(id, input,
            emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, workManager.configuration.executor, workManager.workTaskExecutor,
            workManager.configuration.workerFactory, WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor)))
        assertEquals(ListenableWorker.Result.retry(), runBlocking { worker.doWork() })

        val request = AppStart.account.extendRequests.last()
        // The expire_date expected here is one month after the stored expected expiry, which
        // itself lies ten days after the purchase.
        assertEquals(listOf("1", "2026-02-20", "com.ixlavan.shopscript", "teamwork.dreamteam.monthly", "token-1"),
            listOf("client_id", "expire_date", "package_name", "subscription_id", "token").map { request.get(it).asString })
    }
}
