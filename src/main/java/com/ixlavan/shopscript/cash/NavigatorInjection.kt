/*
 * Resolves a Navigator from the owner's Koin scope with the optional qualifier and parameters, so
 * it can serve as a producer lambda.
 */
package com.ixlavan.shopscript.cash

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.controller.Navigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Injects Koin instance by [ComponentCallbacks].
 */
class NavigatorInjection(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null,
) : () -> Navigator {
    override fun invoke(): Navigator {
        val scope = owner.getKoinScope()
        // Each invoke does a fresh lookup. Whether that gives a new instance depends on the Koin
        // definition.
        return scope.get(qualifier, parameters)
    }
}
