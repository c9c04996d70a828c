/*
 * Delegates WAIDClient creation to the application's createWAIDClient, feeding it the
 * IxlavanAuthInterface and HttpClient resolved from Koin; the extension builds a definition around
 * the given application and runs it with empty parameters.
 */
package com.ixlavan.shopscript

import com.ixlavan.auth.IxlavanAuthInterface
import com.ixlavan.oauth.WAIDClient

import io.ktor.client.HttpClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

class WAIDClientDefinition(private val application: ShopScriptApplication): (Scope, ParametersHolder) -> WAIDClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WAIDClient {
        // The auth value is the OAuthHelper when IxlavanAuthDefinition backs the
        // IxlavanAuthInterface entry.
        return application.createWAIDClient(
            auth = scope.get<IxlavanAuthInterface>(),
            httpClient = scope.get<HttpClient>()
        )
    }
}

/** The account client single of ShopScriptModule. */
internal fun Scope.waidClientDefinition(application: ShopScriptApplication) =
    WAIDClientDefinition(application)(this, emptyParametersHolder())
