/*
 * Resolves an ApiClient from the Koin scope of the given component each time it is invoked, so it
 * can be passed wherever a () -> ApiClient supplier is expected.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.api.ApiClient
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ApiClientLookup(
    private val thisInject: ComponentCallbacks
) : Function0<ApiClient> {
    /**
     * Both stay null, so the lookup asks for the unqualified ApiClient binding with no parameters.
     */
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override operator fun invoke(): ApiClient = thisInject.getKoinScope().get(
        parameters = parameters,
        clazz = ApiClient::class,
        qualifier = qualifier,
    )
}
