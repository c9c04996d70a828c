/*
 * Koin definition exposing the OAuthHelper single under the OAuthInterface type, so both types
 * resolve to one object.
 */
package com.ixlavan.shopscript

import com.ixlavan.oauth.OAuthHelper
import com.ixlavan.x.common.OAuthInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OAuthInterfaceDefinition : Function2<Scope, ParametersHolder, OAuthInterface> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OAuthInterface {
        return scope.get<OAuthHelper>()
    }
}
