/*
 * Provides InstallationModuleState as a zero-argument function that asks the component's Koin
 * scope for it every time it is invoked.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.common.InstallationModuleState
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InstallationModuleStateInjector(private val callbacks: ComponentCallbacks) :
    Function0<InstallationModuleState> {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): InstallationModuleState {
        val scope = callbacks.getKoinScope()
        // Nothing is cached here, so whether the same instance comes back depends on the Koin
        // definition; a missing definition makes Koin throw.
        return scope.get(
            parameters = parameters,
            clazz = InstallationModuleState::class,
            qualifier = qualifier
        )
    }
}
