package com.ixlavan.shopscript.spa

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.play_review.IxlavanReviewManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Fetches the default IxlavanReviewManager from the Koin scope of the callbacks. Qualifier and
 * parameters are always null, so no named definition is used.
 */
class SpaFragmentInjectIxlavanReviewManager(
        private val componentCallbacks: ComponentCallbacks
) : Function0<IxlavanReviewManager> {
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override operator fun invoke(): IxlavanReviewManager {
        return with(componentCallbacks) { getKoinScope().get<IxlavanReviewManager>(qualifier, parameters = parameters) }
    }
}
