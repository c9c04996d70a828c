/*
 * Supplies an OAuthHelper on demand: each invocation asks the component's Koin scope for the
 * unqualified definition, passing no parameters since both lookup fields stay null.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.oauth.OAuthHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class AuthHelperInjector(private val thisInject:ComponentCallbacks):Function0<OAuthHelper> {
    private val qualifier:org.koin.core.qualifier.Qualifier? = null
    private val parameters:(() -> ParametersHolder)? = null

    override operator fun invoke(): OAuthHelper {
        return thisInject.getKoinScope().get(qualifier, parameters)
    }
}
