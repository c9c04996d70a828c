/*
 * Loads the Koin module for the current installation, allowing overrides, and then marks it
 * loaded. Nothing happens without an id or a matching installation.
 */
package com.ixlavan.shopscript

import org.koin.android.ext.android.getKoin

internal suspend fun ShopScriptActivity.loadInstallationModule() {
    val id = currentInstallationId ?: return
    val installation = installationsController.getInstallationById(id)

    if (installation != null) {
        getKoin().loadModules(listOf(installationModule(installation)), true)
        installationModuleState.isLoaded.value = true
    }
}
