/*
 * Gets the Navigator from the Koin scope of the wrapped callbacks whenever it is invoked, so the
 * caller can defer the lookup until it first needs it.
 */
package com.ixlavan.shopscript.spa

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.controller.Navigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SpaFragmentInjectNavigator(
        private val componentCallbacks: ComponentCallbacks
) : Function0<Navigator> {
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * With a null qualifier and null parameters, this asks for the unnamed Navigator definition.
     */
    override operator fun invoke(): Navigator {
        return with(componentCallbacks) { getKoinScope().get<Navigator>(qualifier, parameters = parameters) }
    }
}
