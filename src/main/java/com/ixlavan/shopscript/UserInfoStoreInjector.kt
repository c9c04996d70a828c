/*
 * Provides UserInfoStore lazily: invoke fetches the unqualified, parameterless definition from the
 * component's Koin scope on every call.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.x.common.UserInfoStore
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UserInfoStoreInjector(private val callbacks: ComponentCallbacks) :
    Function0<UserInfoStore> {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): UserInfoStore {
        val scope = callbacks.getKoinScope()
        // Koin throws when no UserInfoStore definition can be resolved from that scope.
        return scope.get(
            parameters = parameters,
            clazz = UserInfoStore::class,
            qualifier = qualifier
        )
    }
}
