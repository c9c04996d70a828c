/*
 * Turns each settings value from the watcher into a navigation step in the activity. For each
 * value, the collector records it as a Crashlytics custom key, waits on awaitPinCodeClosed, and
 * then branches on the settings type. App settings lead to the root shop, the register error
 * screen or an unsupported-installation error. Not installed leads to the installer. Access denied
 * and settings errors open the error screen. Most of these navigations are skipped while the
 * current destination is one of a few listed screens, the settings root above all.
 */
package com.ixlavan.shopscript

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections

import com.ixlavan.api.IxlavanException
import com.ixlavan.shop.contentType
import com.ixlavan.shop.requestHeaders
import com.ixlavan.shop.responseHeaders
import com.ixlavan.shop.url
import com.ixlavan.shopscript.controller.AccessDenied
import com.ixlavan.shopscript.controller.AppNotInstalled
import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.Settings
import com.ixlavan.shopscript.controller.SettingsError

import kotlinx.coroutines.flow.FlowCollector

/** SettingsWatcher's last step: the navigation that each settings value decides. */
fun watchSettingsNavigation(activity: ShopScriptActivity) = WatchSettingsCollector(activity)

class WatchSettingsCollector(
    val activity: ShopScriptActivity
) : FlowCollector<Settings> {

    override suspend fun emit(value: Settings) {
        // The key is set before suspending, so a crash while waiting still reports the latest
        // settings value.
        activity.tracking.addCustomKeyCrashlytics("settings_info", value.toString())
        activity.awaitPinCodeClosed()

        when (value) {
            is AppSettings -> {
                val settingsContainer = value.settings
                // A null inner settings object stores a null order format and clears any earlier
                // one.
                activity.currentOrderFormat = settingsContainer.settings?.orderFormat

                val version = value.settings.version

                // Only the major part decides: a 7.x version goes to the error screen below, while
                // 8.0 and later continue.
                if (version.major >= 8) {
                    // The check compares against false, so a null onboardingPassed counts as
                    // passed; this navigation also runs whatever screen is open.
                    if (settingsContainer.onboardingPassed == false) {
                        activity.navController.navigate(ActionOnlyNavDirections(R.id.action_global_registerErrorFragment))
                    } else {
                        // do not navigate if other fragment is open
                        if (activity.navController.currentDestination?.id != R.id.manageInstallationsFragment
                            && activity.navController.currentDestination?.id != R.id.archiveFragment
                            && activity.navController.currentDestination?.id != R.id.selectInstallationFragmentNew
                            && activity.navController.currentDestination?.id != R.id.selectInstallationFragment
                            && activity.navController.currentDestination?.id != R.id.settingsRootFragment
                            && activity.navController.currentDestination?.id != R.id.featuresFragment
                        ) {
                            // Runs only when none of the six listed screens is current, so a user
                            // managing installations or settings is not pulled away.
                            activity.rootShop()
                        }
                    }
                } else {
                    // do not navigate if other fragment is open
                    if (activity.navController.currentDestination?.id != R.id.onlyNewShopFragment
                        && activity.navController.currentDestination?.id != R.id.settingsRootFragment
                    ) {
                        // Uses a string resource id under error_text_res, unlike the SettingsError
                        // branch, which passes raw text under error_text.
                        activity.navController.navigate(
                            R.id.action_global_errorFragment,
                            bundleOf("error_text_res" to R.string.mobile_application_cant_be_used_for_your_installation_shop)
                        )
                    }
                }
            }
            is AppNotInstalled -> {
                // do not navigate if other fragment is open
                if (activity.navController.currentDestination?.id != R.id.settingsRootFragment) {
                    // Only the settings root blocks this, so the installer opens over any other
                    // screen.
                    activity.navigateToInstaller()
                }
            }
            is AccessDenied -> {
                // do not navigate if other fragment is open
                if (activity.navController.currentDestination?.id != R.id.settingsRootFragment) {
                    // The access denied screen reuses the shared error action and adds a lock icon
                    // through icon_res.
                    activity.navController.navigate(
                        R.id.action_global_errorFragment,
                        bundleOf("icon_res" to R.drawable.ic_lock, "error_text_res" to R.string.access_denied)
                    )
                }
            }
            is SettingsError -> {
                if (activity.navController.currentDestination?.id != R.id.settingsRootFragment) {
                    val bundle = bundleOf(
                        "error_text" to value.errMsg,
                        "more_info" to value.errDetails
                    )

                    val cause = value.cause
                    // Only IxlavanException carries HTTP details. For other causes the screen
                    // shows just the message and details.
                    if (cause is IxlavanException) {
                        bundle.putString("arg_url", cause.url)
                        bundle.putString("arg_content_type", cause.contentType)
                        bundle.putString("arg_request_headers", cause.requestHeaders)
                        bundle.putString("arg_response_headers", cause.responseHeaders)
                        // The status code is stored in its string form, like the other HTTP
                        // arguments, so the screen reads every value as a string.
                        bundle.putString("arg_code", cause.responseStatusCode.toString())
                        bundle.putString("arg_body", cause.responseBody)
                    }

                    // The bundle always carries the message and details; the url, headers, code
                    // and body keys are present only for the HTTP cause.
                    activity.navController.navigate(R.id.action_global_errorFragment, bundle)
                }
            }
        }
    }

}
