/*
 * Koin definition that serves UserProfileEditorNavigator requests by returning the Navigator
 * resolved from the calling scope, ignoring the parameters.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.x.common.UserProfileEditorNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShopScriptActivityNavigatorLookup : Function2<Scope, ParametersHolder, UserProfileEditorNavigator> {
    override fun invoke(scope:Scope, holder:ParametersHolder): UserProfileEditorNavigator = scope.get<Navigator>()
}
