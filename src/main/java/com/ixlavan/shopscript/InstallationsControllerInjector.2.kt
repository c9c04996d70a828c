/*
 * Supplies an InstallationsController on demand, resolving it from the component's Koin scope
 * whenever invoked.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.x.installations.InstallationsController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class InstallationsControllerInjector(private val thisInject:ComponentCallbacks):Function0<InstallationsController> {
    private val qualifier:org.koin.core.qualifier.Qualifier? = null
    private val parameters:(() -> ParametersHolder)? = null

    override operator fun invoke(): InstallationsController {
        // Asks for the unqualified definition with no parameters. Whether repeated calls return
        // one shared instance depends on how that definition is declared.
        return thisInject.getKoinScope().get(qualifier, parameters)
    }
}
