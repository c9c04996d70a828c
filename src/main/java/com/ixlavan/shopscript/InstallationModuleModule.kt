package com.ixlavan.shopscript

import com.ixlavan.shopscript.common.InstallationModuleState
import org.koin.dsl.module

/**
 * Модуль Koin с классом [InstallationModuleState].
 */
val InstallationModuleModule = module {
    // A single, so every injection shares one state object.
    single {
        InstallationModuleState()
    }
}
