/*
 * Resolves Configuration from the given component's Koin scope each time invoke runs, so the
 * lookup happens when the value is needed rather than at construction.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.common.Configuration
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConfigurationInjector(private val callbacks: ComponentCallbacks) :
    Function0<Configuration> {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): Configuration {
        val scope = callbacks.getKoinScope()
        // No qualifier or parameters are passed, and Koin throws if Configuration has no
        // definition.
        return scope.get(
            parameters = parameters,
            clazz = Configuration::class,
            qualifier = qualifier
        )
    }
}
