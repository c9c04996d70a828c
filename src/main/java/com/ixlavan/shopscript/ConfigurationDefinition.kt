/*
 * Builds the app Configuration from the Android Context and SharedPreferences registered in Koin;
 * the Scope extension calls it with an empty parameter set.
 */
package com.ixlavan.shopscript

import android.content.Context
import android.content.SharedPreferences

import com.ixlavan.shopscript.common.Configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

object ConfigurationDefinition : (Scope, ParametersHolder) -> Configuration {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Configuration {
        // Both values must already be registered; Koin's get throws for a missing one.
        return Configuration(scope.get<Context>(), scope.get<SharedPreferences>())
    }
}

/** The Configuration single of ShopScriptModule. */
internal fun Scope.configurationDefinition() =
    ConfigurationDefinition(this, emptyParametersHolder())
