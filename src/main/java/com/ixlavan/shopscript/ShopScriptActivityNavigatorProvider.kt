/*
 * Koin definition that disregards its scope and parameters and always yields the captured
 * activity.
 */
package com.ixlavan.shopscript

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ShopScriptActivityNavigatorProvider(private val activity: ShopScriptActivity) : Function2<Scope, ParametersHolder, ShopScriptActivity> {
    override fun invoke(scope:Scope, holder:ParametersHolder): ShopScriptActivity = activity
}
