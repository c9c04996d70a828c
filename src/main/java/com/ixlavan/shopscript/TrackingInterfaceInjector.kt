/*
 * Defers getting the TrackingInterface until invoked, then resolves it from the component's Koin
 * scope, and every call repeats the lookup.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.common.TrackingInterface
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TrackingInterfaceInjector(private val callbacks: ComponentCallbacks) :
    Function0<TrackingInterface> {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): TrackingInterface {
        val scope = callbacks.getKoinScope()
        // The lookup is the default one, with no name qualifier and no parameters, and an absent
        // definition makes Koin throw.
        return scope.get(
            parameters = parameters,
            clazz = TrackingInterface::class,
            qualifier = qualifier
        )
    }
}
