/*
 * Resolves a Gson from the Koin scope of the given component callbacks, doing a fresh lookup on
 * every invoke.
 */
package com.ixlavan.shopscript.spa

import android.content.ComponentCallbacks
import com.google.gson.Gson
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SpaFragmentInjectGson(
        private val componentCallbacks: ComponentCallbacks
) : Function0<Gson> {
    /**
     * Both lookup options stay null, so the unqualified Gson definition is returned with no
     * parameters.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override operator fun invoke(): Gson {
        return with(componentCallbacks) { getKoinScope().get<Gson>(qualifier, parameters = parameters) }
    }
}
