/*
 * Loads the six subscription products from the billing client once, when the view model is
 * created. It then shows the three offers of the selected tier in a fixed order, recombining
 * whenever the product list or the tier value changes. After a purchase flow launches
 * successfully, it waits for the current installation and saves the launch time and the
 * installation's cloud expiry in preferences.
 */
package com.ixlavan.shopscript.subscription

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.ixlavan.shopscript.billing.TeamworkBillingClient
import com.ixlavan.shopscript.common.Configuration
import com.ixlavan.x.installations.InstallationsController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class SubscriptionViewModel : ViewModel() {

    private val configuration by inject<Configuration>(Configuration::class.java)
    private val teamworkBillingClient by inject<TeamworkBillingClient>(TeamworkBillingClient::class.java)
    private val installationsController by inject<InstallationsController>(InstallationsController::class.java)

    private val _skuList = MutableStateFlow<List<SkuDetails>>(emptyList())
    /**
     * A value of 15 selects the dreamteam products, and any other value selects dreamteamplus.
     */
    val _plan = MutableStateFlow(15) // Default to DreamTeam

    // Order of subscriptions: quarterly, monthly, yearly
    val displayedSkuList: Flow<List<SkuDetails>> = _skuList
        .combine(_plan) { skuList, plan ->
            if (skuList.isEmpty()) {
                // The list stays empty until the query in init finishes, or for good if that query
                // failed, so collectors see no offers.
                emptyList()
            } else if (plan == 15) {
                // first throws NoSuchElementException if any of these ids is missing from the
                // queried list.
                listOf(
                    skuList.first { it.sku == "teamwork.dreamteam.quarterly" },
                    skuList.first { it.sku == "teamwork.dreamteam.monthly" },
                    skuList.first { it.sku == "teamwork.dreamteam.yearly" },
                )
            } else {
                listOf(
                    skuList.first { it.sku == "teamwork.dreamteamplus.quarterly" },
                    skuList.first { it.sku == "teamwork.dreamteamplus.monthly" },
                    skuList.first { it.sku == "teamwork.dreamteamplus.yearly" },
                )
            }
        }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception from the query is printed and replaced with an empty list, so
            // displayedSkuList then emits nothing but empty lists.
            _skuList.value = kotlin.runCatching {
                teamworkBillingClient.querySkuDetails(
                    listOf(
                        "teamwork.dreamteam.monthly",
                        "teamwork.dreamteam.quarterly",
                        "teamwork.dreamteam.yearly",
                        "teamwork.dreamteamplus.monthly",
                        "teamwork.dreamteamplus.quarterly",
                        "teamwork.dreamteamplus.yearly",
                    )
                )
            }.getOrElse {
                it.printStackTrace();
                emptyList()
            }
        }
    }

    suspend fun launchBillingFlow(activity: Activity, billingFlowParams: BillingFlowParams): BillingResult {
        val result = teamworkBillingClient.launchBillingFlow(activity, billingFlowParams)
        // Response code 0 is BillingResponseCode.OK in Play Billing. Any other result is returned
        // as it is, and no preferences are written.
        if (result.responseCode != 0) {
            return result
        }
        // This suspends until the installation flow holds a non-null value.
        val installation = installationsController.mutableCurrentInstallation.filterNotNull().first()
        val deferralRequest = System.currentTimeMillis()
        // When the installation has no cloud expiry date, 0 is stored.
        val expectedExpiry = installation.cloudExpireDate?.timeInMillis ?: 0L
        configuration.prefs.edit()
            .putLong("subscription_deferral_request", deferralRequest)
            .putLong("subscription_expected_expiry", expectedExpiry)
            .apply()
        return result
    }

}
