/*
 * Koin definition that builds OAuthHelper by combining the application's device ID and coroutine
 * scope with the HttpClient, SharedPreferences and Gson bound in Koin.
 */
package com.ixlavan.shopscript

import android.content.SharedPreferences
import com.google.gson.Gson
import com.ixlavan.oauth.OAuthHelper
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OAuthHelperDefinition(private val application: ShopScriptApplication) : Function2<Scope, ParametersHolder, OAuthHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OAuthHelper {
        // deviceId() is called when the single is first resolved, and the helper gets that value
        // together with the fixed three-item string list.
        return OAuthHelper(
            application.deviceId(),
            listOf("shop", "installer", "ixlavan"),
            scope.get<HttpClient>(),
            scope.get<SharedPreferences>(),
            scope.get<Gson>(),
            application.applicationScope,
        )
    }
}
