/*
 * Supplies Koin with an AuthModel builder that takes the OAuthHelper from the resolving scope and
 * ignores any passed parameters.
 */
package com.ixlavan.shopscript

import com.ixlavan.oauth.OAuthHelper
import com.ixlavan.shopscript.model.AuthModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthModelDefinition : (Scope, ParametersHolder) -> AuthModel {
    override fun invoke(scope: Scope, defs: ParametersHolder): AuthModel {
        return AuthModel(authHelper = scope.get<OAuthHelper>())
    }
}
