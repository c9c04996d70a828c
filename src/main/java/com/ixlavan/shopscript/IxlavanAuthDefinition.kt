/*
 * Exposes the OAuthHelper from Koin under the IxlavanAuthInterface type, so this lookup yields
 * whatever OAuthHelper instance the scope returns.
 */
package com.ixlavan.shopscript

import com.ixlavan.auth.IxlavanAuthInterface
import com.ixlavan.oauth.OAuthHelper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

object IxlavanAuthDefinition : (Scope, ParametersHolder) -> IxlavanAuthInterface {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IxlavanAuthInterface {
        // No new object is created here, and the parameters are unused.
        return scope.get<OAuthHelper>()
    }
}

/** The IxlavanAuthInterface single of ShopScriptModule: the OAuthHelper. */
internal fun Scope.ixlavanAuthInterfaceDefinition() =
    IxlavanAuthDefinition(this, emptyParametersHolder())
