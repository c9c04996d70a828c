/*
 * Each call resolves InstallationModuleState from the Koin scope of the given component and
 * exposes it as a plain function.
 */
package com.ixlavan.shopscript.order_list

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.common.InstallationModuleState
import org.koin.android.ext.android.getKoinScope

internal class InstallationModuleLookup(
    private val callbacks: ComponentCallbacks
) : () -> InstallationModuleState {
    override fun invoke(): InstallationModuleState {
        return callbacks.getKoinScope().get()
    }
}
