/*
 * Supplies a SettingsController by asking the Koin scope of the wrapped callbacks on each invoke;
 * nothing is looked up until this function is called.
 */
package com.ixlavan.shopscript.spa

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.controller.SettingsController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SpaFragmentInjectSettingsController(
        private val componentCallbacks: ComponentCallbacks
) : Function0<SettingsController> {
    /**
     * Null qualifier and parameters mean the unnamed SettingsController definition is used without
     * arguments.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override operator fun invoke(): SettingsController {
        return with(componentCallbacks) { getKoinScope().get<SettingsController>(qualifier, parameters = parameters) }
    }
}
