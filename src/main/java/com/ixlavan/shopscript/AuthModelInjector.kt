/*
 * Supplies an AuthModel lazily: each invoke looks up the component's Koin scope and resolves the
 * AuthModel definition there, with no qualifier and no parameters.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.model.AuthModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AuthModelInjector(private val callbacks: ComponentCallbacks) :
    Function0<AuthModel> {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): AuthModel {
        val scope = callbacks.getKoinScope()
        // Nothing is cached here, so each call repeats the lookup, and Koin throws if no
        // definition matches.
        return scope.get(parameters = parameters, clazz = AuthModel::class, qualifier = qualifier)
    }
}
