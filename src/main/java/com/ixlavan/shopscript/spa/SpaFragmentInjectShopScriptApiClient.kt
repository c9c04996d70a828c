/*
 * Returns a ShopScriptApiClient taken from the Koin scope of the held callbacks, looking it up
 * afresh whenever invoked.
 */
package com.ixlavan.shopscript.spa

import android.content.ComponentCallbacks
import com.ixlavan.shop.ShopScriptApiClient
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SpaFragmentInjectShopScriptApiClient(
        private val componentCallbacks: ComponentCallbacks
) : Function0<ShopScriptApiClient> {
    /**
     * These stay null, so the lookup targets the default, parameterless ShopScriptApiClient
     * definition.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override operator fun invoke(): ShopScriptApiClient {
        return with(componentCallbacks) { getKoinScope().get<ShopScriptApiClient>(qualifier, parameters = parameters) }
    }
}
