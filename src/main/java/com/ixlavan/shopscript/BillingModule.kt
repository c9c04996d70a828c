/*
 * Declares three billing singletons and wires them together: the BillingClient built here sends
 * purchase updates to the same TeamworkPurchasesUpdatedListener instance that Koin hands out
 * elsewhere.
 */
package com.ixlavan.shopscript

import com.android.billingclient.api.BillingClient
import com.ixlavan.shopscript.billing.TeamworkBillingClient
import com.ixlavan.shopscript.billing.TeamworkPurchasesUpdatedListener
import org.koin.dsl.ModuleDeclaration

internal val BillingModule: ModuleDeclaration = {
    single<TeamworkBillingClient> {
        TeamworkBillingClient(get())
    }

    single<TeamworkPurchasesUpdatedListener> {
        TeamworkPurchasesUpdatedListener(get())
    }

    single<BillingClient> {
        // Comes from the Android context registered when Koin starts.
        val context:android.content.Context = get()
        BillingClient.newBuilder(context)
            .setListener(get<TeamworkPurchasesUpdatedListener>())
            .enablePendingPurchases()
            .build()
    }
}
