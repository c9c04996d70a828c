/*
 * Creates ShopScriptApiClient instances per installation under the "shop" scope, passing each the
 * same configuration and authenticator.
 */
package com.ixlavan.shop

import com.ixlavan.api.ApiClientConfiguration
import com.ixlavan.api.ApiModuleFactory
import com.ixlavan.api.Installation
import com.ixlavan.api.WAIDAuthenticator

class ShopScriptApiClientFactory(
    private val config: ApiClientConfiguration,
    private val waidAuthenticator: WAIDAuthenticator
) : ApiModuleFactory<ShopScriptApiClient>() {

    override val scope = "shop"

    /**
     * Builds a new client on each call; this method keeps no instance itself.
     */
    override fun instanceForInstallation(
        installation: Installation
    ): ShopScriptApiClient = ShopScriptApiClient(config, installation, waidAuthenticator)

}
