/*
 * Koin definition that builds a UserInfoModel from the SharedPreferences bound in the scope;
 * createUserInfoModel runs it with empty parameters.
 */
package com.ixlavan.shopscript

import android.content.SharedPreferences
import com.ixlavan.shopscript.model.UserInfoModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal object UserInfoModelDefinition : Function2<Scope, ParametersHolder, UserInfoModel> {

    /**
     * SharedPreferences must be bound in Koin, and each invocation builds a new model around it.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserInfoModel {
        return UserInfoModel(scope.get<SharedPreferences>())
    }
}

/** The UserInfoModel single of AppModuleDefinition. */
internal fun Scope.createUserInfoModel() =
    UserInfoModelDefinition(this, emptyParametersHolder())
