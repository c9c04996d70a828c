/*
 * Supplies an InstallationListStore on demand, resolving it from the component's Koin scope at
 * each invocation.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.x.common.InstallationListStore
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class InstallationListStoreInjector(
    private val thisInject:ComponentCallbacks):Function0<InstallationListStore> {
    private val qualifier:org.koin.core.qualifier.Qualifier? = null
    /**
     * A null qualifier and null parameters select the default definition with no arguments.
     */
    private val parameters:(() -> ParametersHolder)? = null

    override operator fun invoke(): InstallationListStore {
        return thisInject.getKoinScope().get(qualifier, parameters)
    }
}
