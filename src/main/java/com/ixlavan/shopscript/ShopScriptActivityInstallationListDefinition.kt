/*
 * Builds a Koin definition lambda that creates an InstallationListInterfaceImpl bound to this
 * activity and ignores the scope and parameters it receives.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.common.InstallationListInterfaceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal fun ShopScriptActivity.installationListDefinition(): Scope.(ParametersHolder) -> InstallationListInterfaceImpl =
    { InstallationListInterfaceImpl(this@installationListDefinition) }
