/*
 * Resolves UserInfoController on demand from the Koin scope attached to the given component,
 * repeating the lookup each time invoke runs.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.controller.UserInfoController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UserInfoControllerInjector(private val callbacks: ComponentCallbacks) : Function0<UserInfoController> {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): UserInfoController {
        val scope = callbacks.getKoinScope()
        // Nothing is cached here, so instance reuse follows the Koin definition, and an unresolved
        // type throws.
        return scope.get(parameters = parameters, clazz = UserInfoController::class, qualifier = qualifier)
    }
}
