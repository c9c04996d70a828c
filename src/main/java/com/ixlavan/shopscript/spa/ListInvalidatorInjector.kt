/*
 * Supplies a ListInvalidator on demand as a function object, resolving it from the component's
 * Koin scope with the stored qualifier and optional parameters.
 */
package com.ixlavan.shopscript.spa

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ListInvalidator] from the Koin scope of the given component.
 */
class ListInvalidatorInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> ListInvalidator {
    override fun invoke(): ListInvalidator {
        // The scope is looked up on every call rather than at construction.
        return componentCallbacks.getKoinScope()
            .get(ListInvalidator::class, qualifier, parameters)
    }
}
