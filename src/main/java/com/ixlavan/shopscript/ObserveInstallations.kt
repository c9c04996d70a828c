/*
 * This reacts to each installation the view model emits while the activity is started. When the id
 * differs from currentInstallationId, it swaps the Koin installation module, refreshes rights,
 * returns to the root screen and records crash metadata. On every emission, repeats included, it
 * restarts observeSettingsRights. currentInstallationId lives on the activity and survives
 * lifecycle restarts. The module reference and the settings job last only for one STARTED period.
 */
package com.ixlavan.shopscript

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixlavan.shopscript.controller.SettingsController
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module

/**
 * Called from ShopScriptActivity.onCreate
 *
 * Keep track of changes to the currently selected installation.
 */
internal suspend fun ShopScriptActivity.observeInstallations() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        var loadedInstallationModule: Module? = null
        var job: Job? = null
        viewModel.installation.collect { installation ->
            if (installation.id != currentInstallationId) {
                getKoin().apply {
                    // This unloads only the module loaded earlier in this STARTED period, because
                    // after a restart the reference starts again as null.
                    loadedInstallationModule?.also { unloadModules(listOf(it)) }
                    val nextModule = installationModule(installation)
                    // allowOverride lets the new definitions replace any already registered under
                    // the same keys.
                    loadModules(listOf(nextModule), allowOverride = true)
                    installationModuleState.isLoaded.value = true
                    loadedInstallationModule = nextModule
                }

                try {
                    // Rights are fetched only after the new module is loaded, and any failure is
                    // swallowed so the switch still completes.
                    getKoinScope().get<SettingsController>().getRights()
                } catch (cause: Throwable) {
                    // Failures are ignored here
                }

                awaitPinCodeClosed()
                val mainFragmentId = R.id.nav_main
                if (navController.currentDestination?.id != mainFragmentId) {
                    navController.navigate(NavRootDirections.actionGlobalShopScriptRoot())
                    // This replays a profile-editor request that observeUserInfo deferred while
                    // the editor was open.
                    if (isPendingUserProfileEditor) {
                        isPendingUserProfileEditor = false
                        configuration.setHasSeenUserInfoDialog()
                        navController.navigate(NavRootDirections.actionGlobalProfileEditorFragment(true))
                    }

                }

                binding!!.drawerLayout.closeDrawers()

                // The demo installations keep the drawer locked closed
                when (installation.domain) {
                    "demo1-ru.store.example", "demo1.store.example" -> {
                        binding!!.drawerLayout.setDrawerLockMode(
                            DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START
                        )
                    }
                }

                currentInstallationId = installation.id
                tracking.addCustomKeyCrashlytics(
                    "installation_info", installation.toString()
                )
            }
            // Restart the settings observer on every emitted installation
            job?.cancel()
            // launch runs in the repeatOnLifecycle scope, so the settings observer is also
            // cancelled when the activity stops.
            job = launch { observeSettingsRights() }
        }

    }
}
