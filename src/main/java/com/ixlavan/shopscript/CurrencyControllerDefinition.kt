/*
 * Koin definition producing a CurrencyController with no dependencies; createCurrencyController
 * runs it with an empty parameter holder.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.cash.CurrencyController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal object CurrencyControllerDefinition : Function2<Scope, ParametersHolder, CurrencyController> {

    /**
     * Each call builds a new instance; it is shared only because it is registered as a single.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CurrencyController {
        return CurrencyController()
    }
}

/** The CurrencyController single of AppModuleDefinition. */
internal fun Scope.createCurrencyController() =
    CurrencyControllerDefinition(this, emptyParametersHolder())
