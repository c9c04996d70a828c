/*
 * Supplies a UserInfoStore on demand, resolving it from the component's Koin scope at each
 * invocation.
 */
package com.ixlavan.shopscript

import android.content.ComponentCallbacks
import com.ixlavan.x.common.UserInfoStore
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class UserInfoStoreInjector(private val thisInject:ComponentCallbacks):Function0<UserInfoStore> {
    /**
     * Stays null so the lookup targets the unqualified UserInfoStore definition.
     */
    private val qualifier:org.koin.core.qualifier.Qualifier? = null
    private val parameters:(() -> ParametersHolder)? = null

    override operator fun invoke(): UserInfoStore {
        return thisInject.getKoinScope().get(qualifier, parameters)
    }
}
