/*
 * This watches the user info while the activity is started and logs it to crash reporting. It
 * opens the profile editor once when the first or last name is blank and the dialog has not been
 * seen.
 */
package com.ixlavan.shopscript

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * Called from ShopScriptActivity.onCreate
 *
 * Keep track of changes to the logged-in user information.
 */
internal suspend fun ShopScriptActivity.observeUserInfo() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Only changes to first name, last name or usrpicUploaded get through, and changes to
        // other fields are dropped.
        userInfoStore.userInfo.filterNotNull().distinctUntilChanged { old, new ->
            old.firstName == new.firstName && old.lastName == new.lastName && old.usrpicUploaded == new.usrpicUploaded
        }.collect { userInfo ->
            tracking.addUserIdCrashlytics(userInfo.name)
            tracking.addCustomKeyCrashlytics("user_info", userInfo.toString())
            if (!configuration.hasSeenUserInfoDialog() && (userInfo.firstName.isBlank() || userInfo.lastName.isBlank())) {
                if (navController.currentDestination?.id == R.id.nav_profile_editor) {
                    // The editor is already open, so the request is deferred; observeInstallations
                    // and observeEmptyInstallations consume the flag after they navigate.
                    isPendingUserProfileEditor = true
                } else {
                    configuration.setHasSeenUserInfoDialog()
                    navController.navigate(NavRootDirections.actionGlobalProfileEditorFragment(true))
                }
            }
        }
    }
}
