/*
 * Resolves the PosRepository from the Koin scope tied to the given component callbacks, performing
 * the lookup on each invoke rather than at construction.
 */
package com.ixlavan.shopscript.spa

import android.content.ComponentCallbacks
import com.ixlavan.x.pos.PosRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SpaFragmentInjectPosRepository(
        private val componentCallbacks: ComponentCallbacks
) : Function0<PosRepository> {
    /**
     * Kept null, so only the default PosRepository binding can match.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override operator fun invoke(): PosRepository {
        return with(componentCallbacks) { getKoinScope().get<PosRepository>(qualifier, parameters = parameters) }
    }
}
