package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.shopscript.play_review.IxlavanReviewManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class IxlavanReviewManagerInjector(private val callbacks: ComponentCallbacks) :
    Function0<IxlavanReviewManager> {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    /**
     * Resolves IxlavanReviewManager from the callbacks' Koin scope each call, with no qualifier
     * or parameters; Koin throws if undefined.
     */
    override fun invoke(): IxlavanReviewManager {
        val scope = callbacks.getKoinScope()
        return scope.get(
            parameters = parameters,
            clazz = IxlavanReviewManager::class,
            qualifier = qualifier
        )
    }
}
