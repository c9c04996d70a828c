package com.ixlavan.shopscript

import com.ixlavan.shopscript.common.InstallationModuleState
import org.koin.dsl.module
import org.koin.dsl.ModuleDeclaration

/**
 * Модуль Koin с классом [InstallationModuleState].
 */
val InstallationModuleModule = module {
    // A single, so every injection shares one state object.
    single {
        InstallationModuleState()
    }
}

/** KoinStartConfig's entry for the installation module state. */
internal val installationModuleModuleDeclaration: ModuleDeclaration = { includes(InstallationModuleModule) }
