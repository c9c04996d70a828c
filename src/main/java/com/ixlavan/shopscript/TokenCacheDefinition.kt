package com.ixlavan.shopscript

import com.ixlavan.shopscript.db.IxlavanDatabase
import com.ixlavan.shopscript.model.TokenCacheImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

object TokenCacheDefinition : (Scope, ParametersHolder) -> TokenCacheImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenCacheImpl {
        // Token cache is backed by the IxlavanDatabase that Koin supplies from this scope.
        return TokenCacheImpl(scope.get<IxlavanDatabase>())
    }
}

/** The TokenCache single of ShopScriptModule. */
internal fun Scope.tokenCacheDefinition() =
    TokenCacheDefinition(this, emptyParametersHolder())
