/*
 * Extends the library's installation list screen with analytics and error routing. While the view
 * exists, it collects the view model's error flow. When an error arrives while the root navigation
 * graph shows the vertical list, it records the error as a non-fatal exception and opens the
 * global error screen with the error text in a bundle. A separate observer logs an analytics event
 * with no parameters when it receives true, and ignores false or null.
 */
package com.ixlavan.shopscript

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.ixlavan.oauth.RefreshTokenException
import com.ixlavan.shopscript.common.recordNonFatalException
import com.ixlavan.x.common.findRootNavController
import com.ixlavan.x.installations.InstallationListFragment as IxlavanInstallationListFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class InstallationListFragment : IxlavanInstallationListFragment() {

    private val analytics by inject<FirebaseAnalytics>()

    internal val errorStateObserver = Observer<Boolean?> { hasError ->
        if (hasError == true) {
            analytics.logEvent("waid_error_banner_shown") {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collection is scoped to the view lifecycle, so it stops when the view is destroyed.
        // collectLatest cancels any unfinished handling of an earlier error when a newer one
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.error.collectLatest { exception ->
                try {
                    val navController = view.findRootNavController()
                    exception?.let { exception ->
                        val cause = exception.cause
                        // Errors are routed only while the vertical list is the current
                        // destination, so an error that arrives after navigating elsewhere is
                        // dropped.
                        if (navController.currentDestination?.id == R.id.vertical_list) {
                            val errorText = getString(R.string.title_error_unknown)
                            // The text is chosen from the cause chain. A RefreshTokenException two
                            // levels down yields the login prompt. Otherwise the deepest available
                            // localized message is used, and failing that, the generic error text.
                            val moreInfo = if (cause.cause is RefreshTokenException) {
                                getString(R.string.error_please_login)
                            } else {
                                cause.cause?.localizedMessage
                                    ?: cause.localizedMessage ?: getString(R.string.error_occurred)
                            }
                            recordNonFatalException(moreInfo, cause, "installation")
                            val errorInfo = bundleOf(
                                "error_text" to errorText,
                                "more_info" to moreInfo,
                                "early_error" to true,
                            )
                            navController.navigate(R.id.action_global_errorFragment, errorInfo, null, null)
                        }
                    }
                } catch (ignored: Throwable) {
                }
            }
        }
    }
}
