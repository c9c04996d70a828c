/*
 * Returns PinCodeStore from the component's Koin scope on every invoke, which defers the lookup
 * until the store is actually needed.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.pin_code.PinCodeStore
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PinCodeStoreInjector(private val callbacks: ComponentCallbacks) :
    Function0<PinCodeStore> {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): PinCodeStore {
        val scope = callbacks.getKoinScope()
        // The null qualifier and parameters select the default definition, and Koin throws if none
        // exists.
        return scope.get(
            parameters = parameters,
            clazz = PinCodeStore::class,
            qualifier = qualifier
        )
    }
}
