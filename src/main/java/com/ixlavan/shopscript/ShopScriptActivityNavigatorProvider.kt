package com.ixlavan.shopscript

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that always yields this activity, ignoring scope and parameters.
 */
internal class ShopScriptActivityNavigatorProvider(private val activity: ShopScriptActivity) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope:Scope, holder:ParametersHolder): Any = activity
}
