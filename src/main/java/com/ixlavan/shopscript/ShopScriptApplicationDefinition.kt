/*
 * Koin definition that ignores the scope and returns the ShopScriptApplication it was constructed
 * with, so that object can be bound under another type.
 */
package com.ixlavan.shopscript

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal class ShopScriptApplicationDefinition(private val application: ShopScriptApplication) : Function2<Scope, ParametersHolder, ShopScriptApplication> {
    /**
     * No object is created; every call returns the same application reference.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShopScriptApplication {
        return application
    }
}

/** The XComponentProvider single of AppModuleDefinition: the application. */
internal fun Scope.createXComponentProvider(application: ShopScriptApplication) =
    ShopScriptApplicationDefinition(application)(this, emptyParametersHolder())
