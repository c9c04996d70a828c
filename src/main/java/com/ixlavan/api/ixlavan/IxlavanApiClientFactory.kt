/*
 * Builds one IxlavanApiClient per installation it is asked for, all sharing the configuration and
 * authenticator given to this factory.
 */
package com.ixlavan.api.ixlavan

import com.ixlavan.api.ApiClientConfiguration
import com.ixlavan.api.ApiModuleFactory
import com.ixlavan.api.Installation
import com.ixlavan.api.WAIDAuthenticator

class IxlavanApiClientFactory(
    private val config: ApiClientConfiguration,
    private val waidAuthenticator: WAIDAuthenticator
) : ApiModuleFactory<IxlavanApiClient>() {
    /**
     * ApiClient adds this to the scopes that every installation token is asked for.
     */
    override val scope: String = "ixlavan"

    override fun instanceForInstallation(installation: Installation): IxlavanApiClient =
        IxlavanApiClient(config, installation, waidAuthenticator)
}
