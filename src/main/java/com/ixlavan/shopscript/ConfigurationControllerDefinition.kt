/*
 * Produces the ConfigurationControllerImpl for Koin by wrapping the Configuration resolved from
 * the calling scope; the Scope extension runs the definition with an empty parameter set, which
 * invoke ignores anyway.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.common.Configuration
import com.ixlavan.shopscript.controller.ConfigurationControllerImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal object ConfigurationControllerDefinition : (Scope, ParametersHolder) -> ConfigurationControllerImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigurationControllerImpl {
        // Koin's get throws if no Configuration is registered in the container.
        return ConfigurationControllerImpl(scope.get<Configuration>())
    }
}

/** The ConfigurationController single of ShopScriptModule. */
internal fun Scope.configurationControllerDefinition() =
    ConfigurationControllerDefinition(this, emptyParametersHolder())
