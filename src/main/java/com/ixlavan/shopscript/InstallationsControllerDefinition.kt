/*
 * Koin definition that creates an InstallationsController from the XComponentProvider and
 * WAIDClientInterface bound in the scope; createInstallationsController runs it with empty
 * parameters.
 */
package com.ixlavan.shopscript

import com.ixlavan.x.common.WAIDClientInterface
import com.ixlavan.x.common.XComponentProvider
import com.ixlavan.x.installations.InstallationsController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal object InstallationsControllerDefinition : Function2<Scope, ParametersHolder, InstallationsController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InstallationsController {
        // Dependencies are resolved in argument order, XComponentProvider first; a missing binding
        // for either makes get throw before the controller is built.
        return InstallationsController(
            scope.get<XComponentProvider>(),
            scope.get<WAIDClientInterface>(),
        )
    }
}

/** The InstallationsController single of AppModuleDefinition. */
internal fun Scope.createInstallationsController() =
    InstallationsControllerDefinition(this, emptyParametersHolder())
