/*
 * Acts as a provider function for OAuthHelper, fetching it from the given component's Koin scope
 * whenever it is invoked.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.oauth.OAuthHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class OAuthHelperInjector(private val callbacks: ComponentCallbacks) :
    Function0<OAuthHelper> {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): OAuthHelper {
        val scope = callbacks.getKoinScope()
        // With the qualifier and parameters both null, the unnamed OAuthHelper definition is used,
        // and a missing one makes Koin throw.
        return scope.get(
            parameters = parameters,
            clazz = OAuthHelper::class,
            qualifier = qualifier
        )
    }
}
