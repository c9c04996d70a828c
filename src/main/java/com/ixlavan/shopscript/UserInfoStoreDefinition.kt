/*
 * Creates the UserInfoStoreImpl from the application's applicationScope and prefs plus the Gson
 * instance in Koin; the extension builds a fresh definition on each call and runs it with empty
 * parameters.
 */
package com.ixlavan.shopscript

import com.google.gson.Gson
import com.ixlavan.x.userinfo.UserInfoStoreImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

class UserInfoStoreDefinition(private val application: ShopScriptApplication) : (Scope, ParametersHolder) -> UserInfoStoreImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserInfoStoreImpl {
        // Only Gson comes from Koin; applicationScope and prefs are read straight from the
        // application object.
        return UserInfoStoreImpl(application.applicationScope, application.prefs, scope.get<Gson>())
    }
}

/** The UserInfoStore single of ShopScriptModule. */
internal fun Scope.userInfoStoreDefinition(application: ShopScriptApplication) =
    UserInfoStoreDefinition(application)(this, emptyParametersHolder())
