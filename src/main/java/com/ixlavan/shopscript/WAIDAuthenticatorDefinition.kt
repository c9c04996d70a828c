/*
 * Exposes the OAuthHelper from Koin as the WAIDAuthenticator, the same lookup
 * IxlavanAuthDefinition uses for IxlavanAuthInterface.
 */
package com.ixlavan.shopscript

import com.ixlavan.api.WAIDAuthenticator
import com.ixlavan.oauth.OAuthHelper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

object WAIDAuthenticatorDefinition : (Scope, ParametersHolder) -> WAIDAuthenticator {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WAIDAuthenticator {
        // Returns the resolved helper itself rather than a wrapper, so any authenticator state is
        // the helper's own.
        return scope.get<OAuthHelper>()
    }
}

/** The WAIDAuthenticator single of ShopScriptModule: the OAuthHelper. */
internal fun Scope.waidAuthenticatorDefinition() =
    WAIDAuthenticatorDefinition(this, emptyParametersHolder())
