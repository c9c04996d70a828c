/*
 * Exposes the controller's current installation to the activity and lets it trigger a reload of
 * installations, with the reload tied to this view model's lifetime; it also holds the window
 * width size class, unset at first.
 */
package com.ixlavan.shopscript

import androidx.window.core.layout.WindowWidthSizeClass
import com.ixlavan.shopscript.view.common.AdaptedActivityViewModel
import com.ixlavan.x.installations.InstallationsController

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

import org.koin.java.KoinJavaComponent

class ShopScriptActivityViewModel : AdaptedActivityViewModel() {

    private val installationsController: InstallationsController by
        KoinJavaComponent.inject(InstallationsController::class.java)

    /**
     * Nulls are dropped, so collectors see nothing until an installation is set, and an equal
     * installation set again is not re-emitted.
     */
    val installation = installationsController.mutableCurrentInstallation.filterNotNull()
        .distinctUntilChanged()

    /** Reloads the account's installations, e.g. once an installation's module is loaded. */
    fun updateInstallations() {
        viewModelScope.launch { installationsController.updateInstallations() }
    }

    override val windowWidthSizeClass = MutableStateFlow<WindowWidthSizeClass?>(null)

}
