/*
 * Looks up InstallationModuleState in the Koin scope of the wrapped callbacks each time it is
 * invoked; Koin throws if no matching definition is registered.
 */
package com.ixlavan.shopscript.spa

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.common.InstallationModuleState
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SpaFragmentInjectInstallationModuleState(
        private val componentCallbacks: ComponentCallbacks
) : Function0<InstallationModuleState> {
    /**
     * A null qualifier and null parameters select the default, parameterless definition.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override operator fun invoke(): InstallationModuleState {
        return with(componentCallbacks) { getKoinScope().get<InstallationModuleState>(qualifier, parameters = parameters) }
    }
}
