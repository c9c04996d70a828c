/*
 * Lazily resolves the InstallationsController through the component's Koin scope, and each invoke
 * repeats the lookup using the unqualified definition without parameters.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.x.installations.InstallationsController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InstallationsControllerInjector(private val callbacks: ComponentCallbacks) :
    Function0<InstallationsController> {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): InstallationsController {
        val scope = callbacks.getKoinScope()
        // Whether the same instance is returned each time depends on how the Koin module declares
        // it, and Koin throws if it is undeclared.
        return scope.get(
            parameters = parameters,
            clazz = InstallationsController::class,
            qualifier = qualifier
        )
    }
}
