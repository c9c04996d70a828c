/*
 * Clears stored user data whenever an emitted auth state is not authorized; authorized states are
 * ignored.
 */
package com.ixlavan.shopscript

import com.ixlavan.oauth.OAuthHelper
import kotlinx.coroutines.flow.FlowCollector

internal class AuthStateCollector(private val shopScriptApplication: ShopScriptApplication):FlowCollector<OAuthHelper.AuthState> {
    override suspend fun emit(value: OAuthHelper.AuthState) {
        // Repeated unauthorized states clear the data again each time.
        if (!value.isAuthorized) {
            shopScriptApplication.clearUserData()
        }
    }
}
