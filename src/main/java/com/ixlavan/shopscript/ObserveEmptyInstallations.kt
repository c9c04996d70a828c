/*
 * Once per STARTED period, this waits for the first non-null installation list. If the list is
 * empty, it sends the user to the add-installation screen, unless the no-data screen is already on
 * the back stack. A profile-editor request that observeUserInfo deferred is then replayed on top.
 */
package com.ixlavan.shopscript

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.firstOrNull

/**
 * Called from ShopScriptActivity.onCreate
 *
 * Detect when no installation is available.
 * When that happens, send the user to the screen for adding one.
 */
internal suspend fun ShopScriptActivity.observeEmptyInstallations() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        installationsController.installations.firstOrNull { it != null }?.let { installations ->
            if (installations.isEmpty()) {
                // getBackStackEntry throws IllegalArgumentException when the destination is not on
                // the back stack, so this is true only when the no-data screen is already present.
                val isEmptyInstallationsResolved = try {
                    navController.getBackStackEntry(R.id.nav_main_no_data)
                    true
                } catch (cause: IllegalArgumentException) {
                    false
                }
                if (!isEmptyInstallationsResolved) {
                    awaitPinCodeClosed()
                    navController.navigate(NavRootDirections.actionGlobalToAddIxlavanFragment(false))
                    if (isPendingUserProfileEditor) {
                        isPendingUserProfileEditor = false
                        configuration.setHasSeenUserInfoDialog()
                        navController.navigate(NavRootDirections.actionGlobalProfileEditorFragment(true))
                    }
                }
            }
        }

    }
}
