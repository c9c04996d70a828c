/*
 * Routes an incoming intent to an order once installations are known. It suspends until the
 * installations flow emits a non-empty list, and returns if the flow ends without one. It then
 * restores the selection for installationId. In the callback it returns to the root destination,
 * opens the order and, when a timed PIN code is stored, shows the PIN screen on top.
 */
package com.ixlavan.shopscript

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

internal suspend fun ShopScriptActivity.handleIntent(
    installationId: String?,
    orderId: Int,
    pushText: String?,
    intent: Intent
) {
    // Wait for a non-empty installation list before restoring the selection
    val installations = installationsController.installations.firstOrNull { !it.isNullOrEmpty() }
    if (installations == null) return

    installationsController.restoreSelection(
        installationsController.installations?.value,
        installationId,
        {
            // The callback launches on the main dispatcher because NavController calls must run on
            // the main thread.
            lifecycleScope.launch(Dispatchers.Main) {
                if (navController.currentDestination?.id != R.id.global_root) {
                    navController.navigate(NavRootDirections.actionGlobalShopScriptRoot(null))
                }
                toGlobalOrder(orderId, pushText)
                // The PIN screen is pushed after the order so it covers it, and the destination
                // check avoids stacking a second one.
                if (pinCodeStore.hasPinCodeWithTime() && navController.currentDestination?.id != R.id.fragmentPinCode) {
                    navController.navigate(NavRootDirections.actionGlobalPinCodeFragment(false))
                    intent.action = Intent.ACTION_MAIN
                }
            }
        }
    )
}
