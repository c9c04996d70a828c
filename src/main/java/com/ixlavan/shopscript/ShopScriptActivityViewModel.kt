package com.ixlavan.shopscript

import com.ixlavan.shopscript.view.common.AdaptedActivityViewModel
import com.ixlavan.x.installations.InstallationsController

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

import org.koin.java.KoinJavaComponent

class ShopScriptActivityViewModel : AdaptedActivityViewModel() {

    private val installationsController: InstallationsController by
        KoinJavaComponent.inject(InstallationsController::class.java)

    /**
     * Nulls are dropped and repeats suppressed, so collectors see only real installation changes.
     */
    val installation = installationsController.mutableCurrentInstallation.filterNotNull()
        .distinctUntilChanged()

    /**
     * Stays null until a width class is set.
     */
    override val windowWidthSizeClass = MutableStateFlow<WindowWidthSizeClass?>(null)

}
