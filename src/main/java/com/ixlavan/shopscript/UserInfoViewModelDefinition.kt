/*
 * Builds a UserInfoViewModel from the Android Application and the PinCodeStore, both resolved from
 * the Koin scope; the Scope extension invokes it with empty parameters.
 */
package com.ixlavan.shopscript

import android.app.Application

import com.ixlavan.shopscript.pin_code.PinCodeStore
import com.ixlavan.x.userinfo.UserInfoViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

object UserInfoViewModelDefinition : (Scope, ParametersHolder) -> UserInfoViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserInfoViewModel {
        // Each call constructs a new view model; whether it is reused depends on how the module
        // registers it.
        return UserInfoViewModel(scope.get<Application>(), scope.get<PinCodeStore>())
    }
}

/** The UserInfoViewModel of ShopScriptModule. */
internal fun Scope.userInfoViewModelDefinition() =
    UserInfoViewModelDefinition(this, emptyParametersHolder())
