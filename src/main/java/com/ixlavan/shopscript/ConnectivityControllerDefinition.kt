/*
 * Koin definition that builds a ConnectivityControllerImpl from the Context bound in the scope;
 * createConnectivityController runs it with empty parameters.
 */
package com.ixlavan.shopscript

import android.content.Context
import com.ixlavan.shopscript.controller.ConnectivityControllerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal object ConnectivityControllerDefinition : Function2<Scope, ParametersHolder, ConnectivityControllerImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectivityControllerImpl {
        // Koin's get throws if no Context is bound, so the Android context must be registered
        // before this single is first resolved.
        return ConnectivityControllerImpl(scope.get<Context>())
    }
}

/** The ConnectivityController single of AppModuleDefinition. */
internal fun Scope.createConnectivityController() =
    ConnectivityControllerDefinition(this, emptyParametersHolder())
